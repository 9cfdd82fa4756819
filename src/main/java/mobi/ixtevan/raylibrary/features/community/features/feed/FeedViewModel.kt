/*
 * Drives the community feed. A single StateFlow of FeedState carries the posts, the error, the
 * refresh flag and which bottom sheet is open. Loading is page based: fetchFeed restarts at page 1
 * with the chosen sorting, loadMore asks for the next page, and both go through load, which keeps
 * at most one request running. Likes and reports call the API and change state only on success.
 */
package mobi.ixtevan.raylibrary.features.community.features.feed

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.lifecycle.viewModelScope
import com.belreren.mobile.multiplatform.features.community.feed.data.model.FeedSortingParamsDTO
import com.belreren.mobile.multiplatform.features.community.feed.data.model.ReportFeedPostDTO
import com.belreren.mobile.multiplatform.features.community.feed.data.model.VoteFeedPostDTO
import com.belreren.mobile.multiplatform.features.community.feed.domain.model.FeedPost
import com.belreren.mobile.multiplatform.features.community.feed.domain.model.FeedSorting
import com.belreren.mobile.multiplatform.features.community.feed.domain.model.toFeedPost
import com.belreren.mobile.multiplatform.features.community.shared.data.source.CommunityApiServices
import com.belreren.mobile.multiplatform.shared.data.models.paginated.PaginationParams
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import mobi.ixtevan.raylibrary.R
import mobi.ixtevan.raylibrary.base_compose.components.BottomSheetListItem
import mobi.ixtevan.raylibrary.base_compose.components.DynamicTextResource
import mobi.ixtevan.raylibrary.base_mvvm.BaseViewModel

class FeedViewModel(private val api: CommunityApiServices) : BaseViewModel() {

    /**
     * An immutable snapshot. Every change goes through update with copy, which retries atomically,
     * so concurrent changes are not lost.
     */
    data class FeedState(
        val items: List<FeedPost> = emptyList(),
        val feedSorting: FeedSorting = FeedSorting(),
        val isRefreshing: Boolean = false,
        val errorMsg: String? = null,
        val isListAtTop: Boolean = true,
        val showSortingBottomSheet: Boolean = false,
        val showDateRangeBottomSheet: Boolean = false,
        val showReportBottomSheet: Boolean = false,
        val selectedItem: FeedPost? = null,
        val selectedReasonIndex: Int? = null
    )

    data class CategoryRes(@DrawableRes val iconRes: Int, @StringRes val nameRes: Int)

    private val _feedState = MutableStateFlow(FeedState())
    val feedState = _feedState.asStateFlow()

    /**
     * Each list's item IDs are its positions from 0, and the sheet actions send those back as
     * indexes.
     */
    val sortItems = listItems(R.string.feed_newest, R.string.feed_oldest, R.string.feed_most_liked)
    val subSortItems = listItems(R.string.feed_any_time, R.string.feed_last_day, R.string.feed_last_week, R.string.feed_last_month)
    val reportReasonsItems = listItems(R.string.report_spam, R.string.report_harassment, R.string.report_inappropriate, R.string.report_other)

    /**
     * The last page that loaded successfully. It stays 0 until the first load succeeds.
     */
    private var page = 0
    private var isLastPage = false
    /**
     * The running page request, so a new load can cancel it and loadMore can skip while it is
     * active.
     */
    private var loading: Job? = null

    init {
        // The first page is fetched as soon as the view model exists, with the overlay shown.
        fetchFeed(showLoading = true)
    }

    fun getFeedCategoryRes(category: FeedSorting.FeedCategory) = when (category) {
        FeedSorting.FeedCategory.All -> CategoryRes(R.drawable.ic_community_icon, R.string.feed_all)
        FeedSorting.FeedCategory.Following -> CategoryRes(R.drawable.ic_feed_following, R.string.feed_following)
    }

    /** Loads the first page again, with feedSorting from now on. */
    fun fetchFeed(isRefreshing: Boolean = false, showLoading: Boolean = false, feedSorting: FeedSorting = feedState.value.feedSorting) {
        // The sorting is stored before load, because load reads it back from the state.
        _feedState.update { it.copy(isRefreshing = isRefreshing, feedSorting = feedSorting) }
        showLoadingOverlay.value = showLoading
        load(1)
    }

    fun loadMore() {
        // Does nothing while a request is running or once the last page has been reached. For
        // example, after page 2 succeeds, the next call loads page 3.
        if (!isLastPage && loading?.isActive != true) load(page + 1)
    }

    private fun load(pageNumber: Int) {
        // Cancelling first lets a refresh replace a page request in flight, and the cancelled
        // result never reaches the state.
        loading?.cancel()
        loading = viewModelScope.launch {
            val sorting = feedState.value.feedSorting
            val params = PaginationParams(pageNumber)
            val sortingParams = FeedSortingParamsDTO(sorting.sorting.value, sorting.dateRange.days)
            val result = when (sorting.feedCategory) {
                FeedSorting.FeedCategory.All -> api.getFeed(null, params, sortingParams)
                FeedSorting.FeedCategory.Following -> api.getFollowingFeed(null, params, sortingParams)
            }
            // The overlay closes on both success and failure.
            showLoadingOverlay.value = false
            result.onSuccess { response ->
                page = pageNumber
                // Page 1 replaces the list and later pages append to it. For example, 20 posts
                // shown plus 20 new ones makes 40.
                val items = (if (pageNumber == 1) emptyList() else feedState.value.items) + response.posts.map { it.toFeedPost() }
                // Compares against the server's totalCount. With 40 of 40 loaded, loadMore stops
                // asking.
                isLastPage = items.size >= response.totalCount
                _feedState.update { it.copy(items = items, errorMsg = null, isRefreshing = false) }
            }.onFailure { error ->
                // A later page that fails leaves the posts shown.
                _feedState.update { it.copy(isRefreshing = false, errorMsg = if (pageNumber == 1) error.message ?: error.toString() else it.errorMsg) }
            }
        }
    }

    fun updateListAtTop(isAtTop: Boolean) = _feedState.update { it.copy(isListAtTop = isAtTop) }

    /** A sort order is applied and the date-range sheet follows; a date range is applied and its sheet closes. */
    fun onListActionTap(action: FeedListAction) {
        when (action) {
            is FeedListAction.ShowSortingBottomSheet -> _feedState.update { it.copy(showSortingBottomSheet = action.show) }
            is FeedListAction.ShowDateRangeBottomSheet -> _feedState.update { it.copy(showDateRangeBottomSheet = action.show) }
            is FeedListAction.OnSortingChange -> {
                _feedState.update { it.copy(showSortingBottomSheet = false, showDateRangeBottomSheet = true) }
                // Only sorting is copied, so the category and date range stay as they were. An
                // index outside Sorting.entries throws.
                fetchFeed(showLoading = true, feedSorting = feedState.value.feedSorting.copy(sorting = FeedSorting.Sorting.entries[action.index]))
            }
            is FeedListAction.OnDateRangeChange -> {
                _feedState.update { it.copy(showDateRangeBottomSheet = false) }
                // Only dateRange is copied, so the current sorting and category are kept. An index
                // outside DateRange.entries throws.
                fetchFeed(showLoading = true, feedSorting = feedState.value.feedSorting.copy(dateRange = FeedSorting.DateRange.entries[action.index]))
            }
        }
    }

    fun onActionTap(action: FeedPostAction, item: FeedPost) {
        when (action) {
            FeedPostAction.ToggleLike -> viewModelScope.launch {
                // Sends the opposite of the like state the caller holds. The server's reply, not
                // the request, then sets isLiked and likeCount.
                api.voteFeedPost(VoteFeedPostDTO(item.id, !item.isLiked)).onSuccess { vote ->
                    _feedState.update { state ->
                        state.copy(items = state.items.map { if (it.id == vote.postId) it.copy(isLiked = vote.isLiked, likeCount = vote.likeCount) else it })
                    }
                }
            }
            // Opening the sheet clears any reason left over from an earlier report.
            FeedPostAction.ShowReportSheet -> _feedState.update { it.copy(showReportBottomSheet = true, selectedItem = item, selectedReasonIndex = null) }
            is FeedPostAction.SelectReportReason -> _feedState.update { it.copy(selectedReasonIndex = action.index) }
            is FeedPostAction.SubmitReport -> viewModelScope.launch {
                // On failure the sheet stays open with its selection kept, so the report can be
                // submitted again.
                api.reportFeedPost(ReportFeedPostDTO(item.id, action.reason)).onSuccess { closeReport() }
            }
            FeedPostAction.DismissReport -> closeReport()
        }
    }

    private fun closeReport() = _feedState.update { it.copy(showReportBottomSheet = false, selectedItem = null, selectedReasonIndex = null) }

    /**
     * Each item's ID is its position; for example, report_other gets 3.
     */
    private fun listItems(@StringRes vararg names: Int) = names.mapIndexed { index, name -> BottomSheetListItem(index, DynamicTextResource.StringResource(name)) }
}
