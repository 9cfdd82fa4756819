/*
 * Renders the flattened My Units list in a RecyclerView. A UserUnit item becomes a large title
 * TextView built in code, and every other item becomes an inflated balance row bound through data
 * binding. The whole list is replaced through items. A tap on a settle button passes the row's
 * UnitBalance to the callback the owner supplied.
 */
package mobi.ixtevan.raylibrary.features.myunits.ui

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import mobi.ixtevan.raylibrary.databinding.ItemBalanceBinding
import mobi.ixtevan.raylibrary.features.leasemanagement.model.UnitBalance
import mobi.ixtevan.raylibrary.features.leasemanagement.model.UserUnit

class MyUnitsAdapter(private val onSettle: (UnitBalance) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: List<Any> = emptyList()
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            // Every assignment rebinds all rows, because no diff is taken between the old and new
            // lists.
            notifyDataSetChanged()
        }

    class BalanceHolder(val binding: ItemBalanceBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount() = items.size

    /**
     * Only the item's class picks the row type, so anything that is not a UserUnit gets a balance
     * row.
     */
    override fun getItemViewType(position: Int) = if (items[position] is UserUnit) UNIT else BALANCE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == UNIT) {
            // Padding is given in dp and scaled by density: at density 2 the title gets 32 px at
            // the sides and 48 px on top.
            val dp = parent.resources.displayMetrics.density
            object : RecyclerView.ViewHolder(TextView(parent.context).apply {
                setTextAppearance(com.google.android.material.R.style.TextAppearance_Material3_TitleLarge)
                setPadding((16 * dp).toInt(), (24 * dp).toInt(), (16 * dp).toInt(), 0)
            }) {}
        } else {
            BalanceHolder(ItemBalanceBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items[position]) {
            is UserUnit -> (holder.itemView as TextView).text = item.name
            is UnitBalance -> (holder as BalanceHolder).binding.run {
                unitBalance = item
                // Applies the new unitBalance now rather than on the next frame, so the recycled
                // row is measured with current values.
                executePendingBindings()
                // Set on each bind so that a recycled row settles the item it now shows, not the
                // one it showed before.
                balanceSettleBtn.setOnClickListener { onSettle(item) }
            }
        }
    }

    companion object {
        private const val UNIT = 0
        private const val BALANCE = 1
    }
}
