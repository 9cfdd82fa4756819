/*
 * Builds the coworking home tab with three sections: resources, bookmarked resources and upcoming
 * bookings. Each section is rebuilt from scratch from CoworkingViewModel's live data, one
 * CoworkingView per item. Tapping a resource or bookmark sets selectedResource, whose observer
 * opens BookFragment in the main container on the back stack. The bookmark button comes back
 * through CoworkingView.Callback and toggles the bookmark in the view model. load() runs on every
 * view creation, so returning from the booking screen fetches everything again.
 */
package mobi.ixtevan.raylibrary.features.coworking.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import mobi.ixtevan.raylibrary.R
import mobi.ixtevan.raylibrary.base.ToolbarFragment
import mobi.ixtevan.raylibrary.features.coworking.model.Coworking
import mobi.ixtevan.raylibrary.features.coworking.ui.book.BookFragment
import mobi.ixtevan.raylibrary.utils.ToolbarConfig
import mobi.ixtevan.raylibrary.view.RayToolbar

class CoworkingFragment : ToolbarFragment<CoworkingViewModel>(), CoworkingView.Callback {

    override val viewModel by viewModels<CoworkingViewModel>()

    override fun toolbarConfig() = ToolbarConfig(getString(R.string.coworking), RayToolbar.Type.MAIN)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_coworking, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.resources.observe(viewLifecycleOwner) { resources ->
            show(R.id.resources_layout, resources) { setupView(it, this@CoworkingFragment); onTap(it) }
        }
        // The bookmarks and bookings titles hide when their list is empty; the resources section
        // has no such title.
        viewModel.bookmarks.observe(viewLifecycleOwner) { bookmarks ->
            view.findViewById<View>(R.id.bookmarks_title).isVisible = bookmarks.isNotEmpty()
            show(R.id.bookmarks_layout, bookmarks) { setCompactView(it, this@CoworkingFragment); onTap(it) }
        }
        viewModel.myBookings.observe(viewLifecycleOwner) { bookings ->
            view.findViewById<View>(R.id.bookings_title).isVisible = bookings.isNotEmpty()
            show(R.id.bookings_layout, bookings) { setupMyBookingView(it, this@CoworkingFragment) }
        }
        // selectedResource is a SingleLiveEvent, so navigation fires once per tap and not again
        // when the view is recreated.
        viewModel.selectedResource.observe(viewLifecycleOwner) {
            parentFragmentManager.beginTransaction().replace(R.id.main_container, BookFragment.newInstance(it))
                .addToBackStack(null).commit()
        }
        viewModel.load()
    }

    override fun onBookmarkClicked(coworking: Coworking) = viewModel.toggleBookmark(coworking)

    /**
     * Only resources and bookmarks get this listener; bookings are not tappable here.
     */
    private fun CoworkingView.onTap(coworking: Coworking) = setOnClickListener { viewModel.selectedResource.value = coworking }

    /**
     * Empties the container and adds one new CoworkingView per item, configured by setup. With an
     * empty list the section is simply left empty.
     */
    private fun <T> show(@IdRes layoutId: Int, items: List<T>, setup: CoworkingView.(T) -> Unit) =
        requireView().findViewById<ViewGroup>(layoutId).run {
            removeAllViews()
            items.forEach { addView(CoworkingView(context).apply { setup(it) }) }
        }
}
