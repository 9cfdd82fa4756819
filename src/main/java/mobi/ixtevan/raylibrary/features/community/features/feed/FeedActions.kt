/*
 * Events the feed screen sends to FeedViewModel. List actions drive the sorting and date-range
 * sheets, and post actions act on a single post.
 */
package mobi.ixtevan.raylibrary.features.community.features.feed

sealed class FeedListAction {
    data class ShowSortingBottomSheet(val show: Boolean) : FeedListAction()
    /**
     * index is a position in FeedSorting.Sorting.entries. An index out of range throws in the view
     * model.
     */
    data class OnSortingChange(val index: Int) : FeedListAction()
    data class ShowDateRangeBottomSheet(val show: Boolean) : FeedListAction()
    data class OnDateRangeChange(val index: Int) : FeedListAction()
}

sealed class FeedPostAction {
    data object ToggleLike : FeedPostAction()
    data object ShowReportSheet : FeedPostAction()
    data class SelectReportReason(val index: Int) : FeedPostAction()
    data class SubmitReport(val reason: String) : FeedPostAction()
    data object DismissReport : FeedPostAction()
}
