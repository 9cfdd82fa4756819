/*
 * Lists a resource's sub-resources in a bottom sheet and hands the tapped one back to the parent's
 * booking view model. onCreate seeds SubResourcesViewModel with the parent's coworking and picked
 * times. When RecyclerWithLoaderView asks for more, the next page arrives through
 * availabilitySubResources and is appended to the local spots list, which the adapter reads
 * directly. The loader, the empty text and the error toasts follow the view model's other live
 * data.
 */
package mobi.ixtevan.raylibrary.features.coworking.ui.book.subresource

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import mobi.ixtevan.raylibrary.base.KoinViewModelFactory
import mobi.ixtevan.raylibrary.customviews.RecyclerWithLoaderView
import mobi.ixtevan.raylibrary.features.coworking.model.AvailabilitySubResource
import mobi.ixtevan.raylibrary.features.coworking.ui.book.BookViewModel

/** The spots of the booked resource at the picked times, a page at a time; a free one tapped becomes the booking's spot. */
class SubResourcesBottomSheet : BottomSheetDialogFragment() {

    /**
     * This is a plain holder: the two text views are looked up again on each bind.
     */
    class SpotHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Makes viewModels() below build its instances through KoinViewModelFactory.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = KoinViewModelFactory

    private val viewModel by viewModels<SubResourcesViewModel>()
    /**
     * The view model is scoped to the parent fragment, so this is the same BookViewModel the
     * booking screen uses. requireParentFragment throws if the sheet has no parent fragment.
     */
    private val bookViewModel by viewModels<BookViewModel>({ requireParentFragment() })
    /**
     * Holds every spot received so far, in arrival order; the adapter's positions index into this
     * list.
     */
    private val spots = mutableListOf<AvailabilitySubResource>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both the picked times and the coworking must already be set on the booking model, or the
        // !! throws. The setup runs in onCreate, before the view asks for any page.
        val (start, end) = bookViewModel.bookingTimes()!!
        viewModel.setup(bookViewModel.coworking.value!!, start, end)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        RecyclerWithLoaderView(requireContext()).apply {
            recyclerView.adapter = object : RecyclerView.Adapter<SpotHolder>() {
                override fun getItemCount() = spots.size

                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                    SpotHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false))

                override fun onBindViewHolder(holder: SpotHolder, position: Int) = with(holder.itemView) {
                    val spot = spots[position]
                    findViewById<TextView>(android.R.id.text1).text = spot.subResource.name
                    findViewById<TextView>(android.R.id.text2).text = spot.subResource.tags.orEmpty().joinToString(", ")
                    // Taken spots are dimmed to 40% and get no click listener, so only free ones
                    // can be chosen. The listener is set on every bind because holders are reused.
                    alpha = if (spot.isAvailable) 1f else 0.4f
                    setOnClickListener(if (!spot.isAvailable) null else View.OnClickListener {
                        // A free spot tapped is written into the booking, and then the sheet
                        // closes.
                        bookViewModel.selectSubResource(spot.subResource)
                        dismiss()
                    })
                }
            }
            // The list calls this when it wants the next page; results come back through
            // availabilitySubResources.
            onLoadMore = viewModel::getSubResourcesFromAvailability
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val list = view as RecyclerWithLoaderView
        // A non-null page is a pair whose first part holds the new spots. Its second part, or
        // false when the page is null, goes to pageLoaded.
        viewModel.availabilitySubResources.observe(viewLifecycleOwner) { page ->
            page?.let {
                spots += it.first
                // Only the appended range is announced. With 20 spots held and a page of 10, spots
                // grows to 30 and items 20 to 29 are inserted.
                list.recyclerView.adapter!!.notifyItemRangeInserted(spots.size - it.first.size, it.first.size)
            }
            list.pageLoaded(page?.second ?: false)
        }
        viewModel.showLoadingOverlay.observe(viewLifecycleOwner) { list.loader.isVisible = it }
        // The empty text shows only while nothing has been received, so a later empty page does
        // not hide the spots already listed.
        viewModel.showNoData.observe(viewLifecycleOwner) { list.noDataText.isVisible = it && spots.isEmpty() }
        viewModel.showToastInt.observe(viewLifecycleOwner) { Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show() }
    }
}
