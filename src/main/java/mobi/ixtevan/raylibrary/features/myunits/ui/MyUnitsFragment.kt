/*
 * Screen that lists the user's units and their balances. The view model loads pages and publishes
 * flat rows, which are handed to the adapter. Reaching the end of the list asks for the next page.
 * Tapping settle on a balance either pays at once or first lets the user pick a card; the view
 * model then pays and republishes the rows.
 */
package mobi.ixtevan.raylibrary.features.myunits.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import mobi.ixtevan.raylibrary.R
import mobi.ixtevan.raylibrary.base.ToolbarFragment
import mobi.ixtevan.raylibrary.databinding.FragmentMyUnitsBinding
import mobi.ixtevan.raylibrary.features.leasemanagement.model.UnitBalance
import mobi.ixtevan.raylibrary.utils.ToolbarConfig
import mobi.ixtevan.raylibrary.view.RayToolbar

class MyUnitsFragment : ToolbarFragment<MyUnitsViewModel>() {

    private lateinit var binding: FragmentMyUnitsBinding

    override val viewModel by viewModels<MyUnitsViewModel>()

    /**
     * Created with the fragment, so it outlives any one view and is attached again to each new
     * recycler.
     */
    private val adapter = MyUnitsAdapter { settle(it) }

    override fun toolbarConfig() = ToolbarConfig(getString(R.string.my_units), RayToolbar.Type.MAIN, false)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMyUnitsBinding.inflate(inflater, container, false)
        // LiveData read by the layout then follows the view's lifecycle, not the fragment's.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.myUnitsRecycler.adapter = adapter
        binding.myUnitsRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // This is true at the bottom edge. RecyclerView also calls onScrolled after a
                // layout that changes the visible range, so a first page too short to scroll still
                // pulls the next one. The view model ignores repeated calls while a load is
                // running or once all units are in.
                if (!recyclerView.canScrollVertically(1)) viewModel.loadNextPage()
            }
        })
        // Each new row list replaces the adapter's list wholesale.
        viewModel.rows.observe(viewLifecycleOwner) { adapter.items = it }
        viewModel.error.observe(viewLifecycleOwner) { Toast.makeText(requireContext(), it, Toast.LENGTH_LONG).show() }
    }

    /** With cards on file the user picks the one to pay with; a tap before they are known does nothing. */
    private fun settle(row: UnitBalance) {
        val cards = viewModel.cards ?: return
        // With no cards on file, or when fetching them failed, the balance is paid with no card
        // id.
        if (cards.isEmpty()) return viewModel.settle(row, null)
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.pay_with)
            .setItems(cards.map { it.label() }.toTypedArray()) { _, which -> viewModel.settle(row, cards[which].id) }
            .show()
    }
}
