/*
 * Stacks a RecyclerView, a centered progress bar and a no-data text in one FrameLayout. Paging is
 * gated by hasMore: reaching the last item clears it before calling onLoadMore, so each page is
 * asked for once until pageLoaded sets it again. Showing the loader and the text is left to
 * callers.
 */
package mobi.ixtevan.raylibrary.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import mobi.ixtevan.raylibrary.R

/** A list with a loader and a no-data text; reaching its end asks [onLoadMore] for the next page while there is one. */
class RecyclerWithLoaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /**
     * The scroll listener casts to LinearLayoutManager, so replacing this layout manager with
     * another kind would make it throw.
     */
    val recyclerView = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }
    val loader = ProgressBar(context).apply { isVisible = false }
    val noDataText = TextView(context).apply { setText(R.string.no_data); isVisible = false }
    var onLoadMore: (() -> Unit)? = null
    /**
     * It starts false, so scrolling asks for nothing until the first pageLoaded(true).
     */
    private var hasMore = false

    init {
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(loader, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(noDataText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val last = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                // With 20 items the check passes once position 19 is visible. With an empty
                // adapter the threshold is -1, and findLastVisibleItemPosition also returns -1, so
                // the check passes.
                if (hasMore && last >= (recyclerView.adapter?.itemCount ?: 0) - 1) {
                    // Cleared before the call, so further scroll callbacks during the request do
                    // not ask again.
                    hasMore = false
                    onLoadMore?.invoke()
                }
            }
        })
    }

    /** A page has arrived (or failed): the next one is asked for only if [hasMore]. */
    fun pageLoaded(hasMore: Boolean) {
        this.hasMore = hasMore
    }
}
