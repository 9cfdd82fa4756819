/*
 * Shows a scrolling community feed with Compose and sends every user action back to FeedViewModel.
 * Data flows one way: the view model's feedState is collected into `state`, and the list, header,
 * floating button and three bottom sheets are all drawn from it. Taps go back either as direct
 * calls (fetchFeed, loadMore, updateListAtTop) or as FeedListAction and FeedPostAction values sent
 * to onListActionTap and onActionTap. The new state then comes back through feedState. Two static
 * callback slots are shared with other screens: CommunityFragment.callback lets the host scroll
 * this list to the top, and PostFeedActivity.callback refetches the feed after a post is written.
 */
package mobi.ixtevan.raylibrary.features.community.features.feed

import android.content.Intent
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.Flag
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.AsyncImage
import com.belreren.mobile.multiplatform.features.community.feed.domain.model.FeedSorting
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import mobi.ixtevan.raylibrary.R
import mobi.ixtevan.raylibrary.base_compose.components.AppCard
import mobi.ixtevan.raylibrary.base_compose.components.BottomSheetListView
import mobi.ixtevan.raylibrary.base_compose.components.DynamicTextResource
import mobi.ixtevan.raylibrary.base_compose.components.EmptyState
import mobi.ixtevan.raylibrary.base_compose.components.PopupMenuItem
import mobi.ixtevan.raylibrary.features.community.CommunityFragment
import mobi.ixtevan.raylibrary.features.feed.post_feed.PostFeedActivity
import mobi.ixtevan.raylibrary.utils.DateTimeHelper
import mobi.ixtevan.raylibrary.utils.ToolbarConfig

/**
 * Hilt injects this fragment, which is needed for the Hilt-provided FeedViewModel to be created
 * through the viewModels delegate below.
 */
@AndroidEntryPoint
class FeedFragment : CommunityContent() {
    /**
     * Scoped to this fragment and created lazily on first access, so the same instance keeps its
     * state across recompositions and configuration changes.
     */
    override val viewModel by viewModels<FeedViewModel>()

    override fun toolbarConfig(): ToolbarConfig? {
        return null
    }

    @Composable
    override fun ComposeContent() {
        // Collection runs only while the lifecycle is at least started; each new emission
        // recomposes everything below that reads `state`.
        val state by viewModel.feedState.collectAsStateWithLifecycle()

        // Pull-to-refresh calls fetchFeed with isRefreshing set to true, and the spinner then
        // follows state.isRefreshing rather than the gesture itself.
        PullToRefreshBox(
            isRefreshing = state.isRefreshing,
            onRefresh = { viewModel.fetchFeed(isRefreshing = true) },
            state = rememberPullToRefreshState(),
        ) {
            // Both values are remembered, so the scroll position and the scope survive
            // recomposition; the scope's coroutines are cancelled when this content leaves
            // composition.
            val listState = rememberLazyListState()
            val scope = rememberCoroutineScope()
            // Reassigned on every recomposition of this block, so the static slot always holds the
            // latest object. Index 0 is the header row, so scrolling to it shows the very top of
            // the feed.
            CommunityFragment.callback = object : CommunityFragment.CommunityCallback {
                override fun scrollToTop() {
                    scope.launch { listState.animateScrollToItem(0) }
                }
            }

            // Keyed on listState, so it starts once per list state. snapshotFlow emits only when
            // the boolean changes, so updateListAtTop receives the first value and then each
            // switch between top and scrolled.
            LaunchedEffect(key1 = listState) {
                snapshotFlow { listState.firstVisibleItemIndex == 0 }
                    .collect { viewModel.updateListAtTop(it) }
            }

            // Loads the next page once the last post becomes visible
            LaunchedEffect(key1 = listState) {
                // The header occupies index 0, so posts sit at indices 1 to items.size. With 10
                // posts the last post has index 10, and 10 >= 10 triggers loadMore. `state` is
                // read through its delegate at each emission, so the current size is used. With no
                // posts, the header alone at index 0 already satisfies 0 >= 0.
                snapshotFlow { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index }
                    .collect { lastVisibleIndex ->
                        if (lastVisibleIndex != null && lastVisibleIndex >= state.items.size) {
                            viewModel.loadMore()
                        }
                    }
            }

            // The Box lets the floating button overlay the list in the bottom-end corner instead
            // of taking a place in the column.
            Box(modifier = Modifier.fillMaxSize()) {
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = listState,
                    contentPadding = PaddingValues(16.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    // The header scrolls with the posts as part of the list, which is why every
                    // post index is shifted by one.
                    item {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // This Row takes the remaining width. Inside it, the Spacer's weight
                            // pushes the filter button to the far end.
                            Row(
                                modifier = Modifier.weight(1f),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // The open flag is remembered inside the header item, so it lasts
                                // only as long as that item stays composed.
                                val showCategoryMenu = remember { mutableStateOf(false) }
                                Row(
                                    modifier = Modifier.clickable { showCategoryMenu.value = true },
                                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                                    verticalAlignment = Alignment.CenterVertically,
                                ) {
                                    // getFeedCategoryRes maps the current category to an icon and
                                    // a name resource. Both this icon and the text below it update
                                    // whenever state.feedSorting changes.
                                    Icon(
                                        painter = painterResource(
                                            id = viewModel.getFeedCategoryRes(state.feedSorting.feedCategory).iconRes
                                        ),
                                        contentDescription = null,
                                        tint = MaterialTheme.colorScheme.onSurface
                                    )
                                    Text(
                                        text = stringResource(
                                            id = viewModel.getFeedCategoryRes(state.feedSorting.feedCategory).nameRes
                                        ),
                                        maxLines = 1,
                                        style = MaterialTheme.typography.titleMedium
                                    )

                                    // The menu is anchored to the clickable Row that holds it, so
                                    // it opens next to the category label.
                                    DropdownMenu(
                                        expanded = showCategoryMenu.value,
                                        onDismissRequest = { showCategoryMenu.value = false }
                                    ) {
                                        // Lists one entry per enum constant in declaration order,
                                        // including the active one. Choosing any entry closes the
                                        // menu and refetches with a loading indicator, using a
                                        // copy of the current sorting with only the category
                                        // changed.
                                        FeedSorting.FeedCategory.entries.forEach { category ->
                                            DropdownMenuItem(
                                                text = {
                                                    Text(
                                                        text = stringResource(
                                                            id = viewModel.getFeedCategoryRes(category).nameRes
                                                        )
                                                    )
                                                },
                                                onClick = {
                                                    showCategoryMenu.value = false
                                                    viewModel.fetchFeed(
                                                        showLoading = true,
                                                        feedSorting = state.feedSorting.copy(
                                                            feedCategory = category
                                                        )
                                                    )
                                                }
                                            )
                                        }
                                    }
                                }
                                Spacer(modifier = Modifier.weight(1f))
                                // Does not open the sheet itself. The action goes to the view
                                // model, and the sheet appears once state.showSortingBottomSheet
                                // comes back true.
                                IconButton(
                                    onClick = {
                                        viewModel.onListActionTap(
                                            FeedListAction.ShowSortingBottomSheet(
                                                show = true
                                            )
                                        )
                                    }
                                ) {
                                    Icon(
                                        painter = painterResource(R.drawable.ic_icon_filter),
                                        contentDescription = null,
                                        tint = MaterialTheme.colorScheme.onSurface
                                    )
                                }
                            }
                        }
                    }
                    // Empty state when there are no posts or an error, unless the loading overlay is shown
                    if ((state.items.isEmpty() || !state.errorMsg.isNullOrBlank()) && viewModel.showLoadingOverlay.value != true) {
                        // Chosen when there are no posts, or when errorMsg holds non-blank text
                        // even if posts exist. A loading overlay value of null counts as not
                        // showing, so only an explicit true suppresses this placeholder.
                        item {
                            EmptyState(
                                modifier = Modifier.fillMaxWidth(),
                                imageRes = R.drawable.ic_community_icon,
                                messageRes = R.string.no_posts
                            )
                        }
                    } else {
                        // Item ids become the lazy list keys. Compose requires them to be unique,
                        // and they let animateItem follow a post as the list reorders.
                        itemsIndexed(state.items, key = { _, item -> item.id }) { _, item ->
                            AppCard(
                                heading = DynamicTextResource.DynamicString(item.user.displayName()),
                                headingIcon = painterResource(R.drawable.justread),
                                subHeading = DynamicTextResource.DynamicString(
                                    DateTimeHelper.getRelativeDateString(item.createDate).asString(
                                        requireContext()
                                    )
                                ),
                                description = DynamicTextResource.DynamicString(item.content),
                                content = item.image_url?.let {
                                    {
                                        // Built only when image_url is non-null. Otherwise
                                        // `content` is null and the card gets no media area.
                                        ConstraintLayout(
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .clip(RoundedCornerShape(4.dp))
                                                .border(
                                                    width = 1.dp,
                                                    color = MaterialTheme.colorScheme.outline,
                                                    shape = RoundedCornerShape(4.dp)
                                                )
                                        ) {
                                            // createRefs is destructured to get the single
                                            // reference that the image is constrained with.
                                            val (image) = createRefs()

                                            AsyncImage(
                                                modifier = Modifier
                                                    .clip(RoundedCornerShape(4.dp))
                                                    .constrainAs(image) {
                                                        // The image is centred and linked to both parent
                                                        // edges. fillToConstraints makes it span the full
                                                        // card width, and the height is fixed at 300dp, so
                                                        // Crop trims whatever does not fit that box.
                                                        centerHorizontallyTo(parent)
                                                        top.linkTo(parent.top)
                                                        bottom.linkTo(parent.bottom)
                                                        width = Dimension.fillToConstraints
                                                        height =
                                                            Dimension.value(300.dp)
                                                    },
                                                model = item.image_url,
                                                contentScale = ContentScale.Crop,
                                                contentDescription = item.content
                                            )
                                        }
                                    }
                                },
                                footerContent = {
                                    Row(
                                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                                        verticalAlignment = Alignment.CenterVertically,
                                    ) {
                                        // The tap only sends ToggleLike with this post. The icon
                                        // and count change only when the view model publishes an
                                        // updated item.
                                        IconButton(
                                            onClick = {
                                                viewModel.onActionTap(
                                                    FeedPostAction.ToggleLike,
                                                    item
                                                )
                                            }
                                        ) {
                                            // On each change of isLiked, the old icon fades out in
                                            // 90 ms. The new one waits 90 ms, then scales up from
                                            // 60% while fading in over 220 ms, so the two never
                                            // blend.
                                            AnimatedContent(
                                                targetState = item.isLiked,
                                                transitionSpec = {
                                                    (scaleIn(initialScale = 0.6f) + fadeIn(
                                                        animationSpec = tween(
                                                            durationMillis = 220, delayMillis = 90
                                                        )
                                                    )).togetherWith(
                                                        fadeOut(
                                                            animationSpec = tween(
                                                                durationMillis = 90
                                                            )
                                                        )
                                                    )
                                                },
                                                label = "likeIcon"
                                            ) { isLiked ->
                                                Icon(
                                                    imageVector = if (isLiked) Icons.Default.Favorite else Icons.Default.FavoriteBorder,
                                                    contentDescription = null,
                                                    tint = if (isLiked) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.onSurfaceVariant
                                                )
                                            }
                                        }
                                        // Displays the likeCount carried by the item, so it
                                        // changes together with isLiked when a new state arrives.
                                        Text(
                                            text = item.likeCount.toString(),
                                            style = MaterialTheme.typography.bodyMedium.copy(
                                                color = MaterialTheme.colorScheme.onSurfaceVariant
                                            )
                                        )
                                    }
                                },
                                menuItems = listOf(
                                    PopupMenuItem(
                                        title = DynamicTextResource.DynamicString(
                                            stringResource(R.string.report)
                                        ),
                                        titleColor = MaterialTheme.colorScheme.error,
                                        imageVector = Icons.Default.Flag,
                                        imageColor = MaterialTheme.colorScheme.error,
                                        onTap = {
                                            viewModel.onActionTap(
                                                FeedPostAction.ShowReportSheet,
                                                item
                                            )
                                        }
                                    )
                                ),
                                modifier = Modifier.animateItem(placementSpec = spring())
                            )
                        }
                    }
                }

                // Starts the post editor and then places a refetch in its static callback slot.
                // That lambda captures this fragment's view model and stays in the slot until
                // something replaces it.
                FloatingActionButton(
                    onClick = {
                        startActivity(Intent(requireActivity(), PostFeedActivity::class.java))
                        PostFeedActivity.callback = {
                            viewModel.fetchFeed(showLoading = true)
                        }
                    },
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .animateContentSize()
                        .padding(16.dp),
                    contentColor = MaterialTheme.colorScheme.primary,
                ) {
                    Row(
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            imageVector = Icons.Default.Add,
                            contentDescription = null,
                        )

                        // The label shows only while the list is scrolled to the top. This follows
                        // the value reported through updateListAtTop.
                        if (state.isListAtTop) {
                            Text(
                                stringResource(R.string.add_post),
                                style = MaterialTheme.typography.bodySmall.copy(
                                    color = MaterialTheme.colorScheme.primary,
                                    fontWeight = FontWeight.SemiBold
                                )
                            )
                        }
                    }
                }
            }
        }

        // This sheet and the two below sit outside the refresh box and show purely from state
        // flags. Each tap or dismissal goes back as an action, and the view model decides when to
        // clear the flag.
        if (state.showSortingBottomSheet) {
            BottomSheetListView(
                title = stringResource(R.string.sort_by),
                selectedValue = state.feedSorting.sorting.value,
                items = viewModel.sortItems,
                onItemTap = { index ->
                    viewModel.onListActionTap(FeedListAction.OnSortingChange(index))
                },
                onDismiss = {
                    viewModel.onListActionTap(FeedListAction.ShowSortingBottomSheet(show = false))
                }
            )
        }

        // Uses the same title as the sort sheet. The subtitle is the name of the sortItems entry
        // whose id equals the current sorting value, and it is null when no entry matches.
        if (state.showDateRangeBottomSheet) {
            BottomSheetListView(
                title = stringResource(R.string.sort_by),
                subtitle = viewModel.sortItems.firstOrNull { it.id == state.feedSorting.sorting.value }?.name?.asString(),
                limitedSelections = false,
                items = viewModel.subSortItems,
                onItemTap = { index ->
                    viewModel.onListActionTap(FeedListAction.OnDateRangeChange(index))
                },
                onDismiss = {
                    viewModel.onListActionTap(FeedListAction.ShowDateRangeBottomSheet(show = false))
                }
            )
        }

        // Every tap, submit and dismissal here needs state.selectedItem. When it is null, the
        // handler does nothing and the view model receives no action.
        if (state.showReportBottomSheet) {
            BottomSheetListView(
                title = stringResource(R.string.report),
                subtitle = stringResource(R.string.feed__report_post_reason),
                selectedValue = state.selectedReasonIndex,
                button = {
                    Box(
                        modifier = Modifier.fillMaxWidth(),
                        contentAlignment = Alignment.Center
                    ) {
                        // A null selectedReasonIndex becomes -1, which getOrNull turns into null,
                        // so submit is ignored until a reason is picked. A picked reason is
                        // resolved to plain text with the fragment context, and that text is what
                        // SubmitReport carries.
                        Button(
                            onClick = {
                                state.selectedItem?.let { post ->
                                    viewModel.reportReasonsItems.getOrNull(
                                        state.selectedReasonIndex ?: -1
                                    )?.name?.let { reason ->
                                        reason.asString(requireContext())?.let {
                                            // The report is sent with the post that was remembered
                                            // when the sheet opened, not with any post currently
                                            // visible in the list.
                                            viewModel.onActionTap(
                                                FeedPostAction.SubmitReport(it),
                                                post
                                            )
                                        }
                                    }
                                }
                            },
                        ) {
                            Text(stringResource(R.string.submit_report))
                        }
                    }
                },
                limitedSelections = true,
                items = viewModel.reportReasonsItems,
                onItemTap = { index ->
                    state.selectedItem?.let {
                        // The picked index is sent back together with the post. It then returns as
                        // state.selectedReasonIndex, which drives the highlighted row and the
                        // submit button.
                        viewModel.onActionTap(FeedPostAction.SelectReportReason(index), it)
                    }
                },
                onDismiss = {
                    state.selectedItem?.let {
                        // DismissReport is sent with the selected post, so the view model can
                        // clear both the sheet flag and the selection together.
                        viewModel.onActionTap(FeedPostAction.DismissReport, it)
                    }
                }
            )
        }
    }
}
