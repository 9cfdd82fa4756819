/*
 * Drives the Community tab of a signed-in app against a fresh stub server for each test. It checks
 * the feed through three views at once: the FeedViewModel state, the Compose nodes on screen and
 * the requests and reports the server records. openCommunity must run in every test because it
 * sets scenario and main, which stop closes. Extra posts are created through the Koin-provided API
 * before the screen opens, so the first feed load already includes them.
 */
package mobi.ixtevan.raylibrary.features.community

import android.os.Looper
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import com.belreren.mobile.multiplatform.features.community.feed.data.model.CreateFeedPostDTO
import com.belreren.mobile.multiplatform.features.community.feed.data.model.FeedSortingParamsDTO
import com.belreren.mobile.multiplatform.features.community.shared.data.source.CommunityApiServices
import com.belreren.mobile.multiplatform.shared.data.models.paginated.PaginationParams
import kotlinx.coroutines.runBlocking
import mobi.ixtevan.raylibrary.MainActivity
import mobi.ixtevan.raylibrary.R
import mobi.ixtevan.raylibrary.await
import mobi.ixtevan.raylibrary.features.community.features.feed.FeedFragment
import mobi.ixtevan.raylibrary.features.community.features.feed.FeedViewModel
import mobi.ixtevan.raylibrary.features.feed.post_feed.PostFeedActivity
import mobi.ixtevan.raylibrary.launchMain
import mobi.ixtevan.raylibrary.pointAppAt
import mobi.ixtevan.raylibrary.selectTab
import mobi.ixtevan.raylibrary.startStubbedApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.Report
import stubs.server.StubApiServer

@RunWith(RobolectricTestRunner::class)
class FeedFragmentTest {
    /**
     * The empty rule attaches to whatever activity the scenario launches, including the
     * PostFeedActivity started later.
     */
    @get:Rule
    val compose = createEmptyComposeRule()
    private lateinit var server: StubApiServer
    private lateinit var scenario: ActivityScenario<MainActivity>
    private lateinit var main: MainActivity
    /**
     * This is a getter, so Koin is asked again on every use and always returns the service from
     * the most recent setupKoin.
     */
    private val api get() = GlobalContext.get().get<CommunityApiServices>()
    /**
     * Matches both "Feed/GetFeed"-style paths and "/api/v1/Feed/GetFolloweesFeed", because each
     * contains "Feed/Get".
     */
    private val feedQueries get() = server.requests.filter { "Feed/Get" in it }

    @Before
    fun signIn() {
        // Each test gets its own server with the seeded data, so likes, posts and reports do not
        // carry over.
        server = startStubbedApp()
    }

    @After
    fun stop() {
        // scenario is lateinit and is set only by openCommunity, so a test that never opens the
        // feed would make this throw.
        scenario.close()
        server.stop()
    }

    /**
     * onAllNodes and fetchSemanticsNodes do not fail when nothing matches, which makes this usable
     * inside await.
     */
    private fun exists(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    private fun posts(vm: FeedViewModel) = vm.feedState.value.items.map { it.id }

    /**
     * The feed fragment is a child of CommunityFragment and appears only after both transactions
     * run, so it is searched on every poll. await returns only when showLoadingOverlay is false,
     * and that needs a non-null feed, so the !! on the return cannot fail.
     */
    private fun openCommunity(): FeedViewModel {
        scenario = launchMain("Community").onActivity { main = it }
        var feed: FeedFragment? = null
        await {
            val community = main.supportFragmentManager.findFragmentById(R.id.main_container) as? CommunityFragment
            feed = community?.childFragmentManager?.fragments?.singleOrNull() as? FeedFragment
            feed?.viewModel?.showLoadingOverlay?.value == false
        }
        return feed!!.viewModel
    }

    @Test
    fun communityTabShowsTheSeededPostsAndALikeChangesTheCount() {
        val vm = openCommunity()
        // The seeded posts come back in this order, with 7 on top.
        assertEquals(listOf(7, 4, 3, 2, 1), posts(vm))
        await { exists("Lost keys near the entrance") && exists("Omar Haddad") }
        // The like control is found as the clickable sibling of the post's text that is not the
        // "More options" button.
        compose.onNode(hasClickAction() and hasAnySibling(hasText("Lost keys near the entrance")) and !hasContentDescription("More options")).performClick()
        // first() is post 7; its count goes from 0 to 1.
        await { vm.feedState.value.items.first().likeCount == 1 }
        assertEquals(true, vm.feedState.value.items.first().isLiked)
        compose.onNode(hasText("1") and hasAnySibling(hasText("Lost keys near the entrance"))).assertExists()
        // Reading the feed back through the API shows the server stored the like, not only the
        // local state.
        assertEquals(1, runBlocking { api.getFeed(null, PaginationParams(), FeedSortingParamsDTO()).getOrThrow() }.posts.first { it.id == 7 }.likeCount)
    }

    @Test
    fun aReportWithAReasonReachesTheServerAndTheSheetCloses() {
        val vm = openCommunity()
        compose.onNode(hasContentDescription("More options") and hasAnySibling(hasText("Lost keys near the entrance"))).performClick()
        compose.onNodeWithText("Report").performClick()
        compose.onNodeWithText("Harassment").performClick()
        compose.onNodeWithText("Submit report").performClick()
        await { !vm.feedState.value.showReportBottomSheet }
        // One report reaches the server for post 7 with the chosen reason, and only one.
        assertEquals(listOf(Report(1, 7, "Harassment")), server.reports)
        compose.onNodeWithText("Submit report").assertDoesNotExist()
    }

    @Test
    fun theCategoryMenuSwitchesToTheFollowingFeed() {
        val vm = openCommunity()
        compose.onNodeWithText("All posts").performClick()
        compose.onNodeWithText("Following").performClick()
        // The following feed holds only posts 4 and 1.
        await { posts(vm) == listOf(4, 1) }
        // substringBefore('?') removes the query, so only the path of the latest feed request is
        // compared.
        assertEquals("/api/v1/Feed/GetFolloweesFeed", feedQueries.last().substringBefore('?'))
        await { exists("The coffee machine on floor 2 is fixed") && !exists("Lost keys near the entrance") }
    }

    @Test
    fun theNextPageLoadsAtTheLastPostAndPagingStopsAtTheLastPage() {
        // Seven new posts plus the five seeded make 12, so the first page of 10 leaves 2 for page
        // two.
        runBlocking { repeat(7) { api.createFeedPost(CreateFeedPostDTO("Note $it")).getOrThrow() } }
        val vm = openCommunity()
        assertEquals(10, posts(vm).size)
        // Scrolling to the end of the loaded items is what triggers the request for the next page.
        compose.onNode(hasScrollAction()).performScrollToIndex(10)
        // Page two brings the 2 remaining posts: 10 + 2 = 12.
        await { posts(vm).size == 12 }
        compose.onNode(hasScrollAction()).performScrollToIndex(12)
        // The oldest seeded post is now on screen, while the "Add post" entry is scrolled out of
        // view.
        await { exists("Welcome to the new community space!") && !exists("Add post") }
        // An extra loadMore after the last page must not send a request; idling gives any request
        // time to go out.
        vm.loadMore()
        shadowOf(Looper.getMainLooper()).idle()
        // From "...page_number=2&page_size=10", the split yields "2", so exactly two feed
        // requests, for pages 1 and 2, were made.
        assertEquals(listOf("1", "2"), feedQueries.map { it.substringAfter("page_number=").substringBefore('&') })
        // Selecting the Community tab again brings the "Add post" entry back into view.
        scenario.onActivity { it.selectTab("Community") }
        await { exists("Add post") }
    }

    @Test
    fun sortAndDateRangeChoicesReachTheQuery() {
        // The two new posts get ids 8 and 9 after the seeded 1 to 7, and they are the only posts
        // inside a 7-day window.
        runBlocking { repeat(2) { api.createFeedPost(CreateFeedPostDTO("Fresh $it")).getOrThrow() } }
        val vm = openCommunity()
        // The sort control is the clickable sibling of the "All posts" label.
        compose.onNode(hasClickAction() and hasAnySibling(hasText("All posts"))).performClick()
        compose.onNodeWithText("Oldest first").performClick()
        // With oldest first, post 1 moves to the top.
        await { posts(vm).first() == 1 }
        compose.onNodeWithText("Last 7 days").performClick()
        // The date range leaves only the two fresh posts, still oldest first, so 8 comes before 9.
        await { posts(vm) == listOf(8, 9) }
        val query = feedQueries.last()
        // Both choices must appear together in the last feed query, as sort_by=1 and last_days=7.
        assertEquals(true, "sort_by=1" in query && "last_days=7" in query)
    }

    @Test
    fun aNewPostFromPostFeedActivityShowsOnTopAfterTheCallback() {
        val vm = openCommunity()
        compose.onNodeWithText("Add post").performClick()
        // Robolectric records the started intent without running the activity, so it is launched
        // by hand from that intent.
        val intent = shadowOf(main).nextStartedActivity
        ActivityScenario.launch<PostFeedActivity>(intent).use { post ->
            compose.onNode(hasSetTextAction()).performTextInput("Board games tonight")
            compose.onNodeWithText("Post").performClick()
            var finished = false
            // onActivity cannot return a value, so the finishing flag is copied out through a
            // local before await checks it.
            await { post.onActivity { finished = it.isFinishing }; finished }
        }
        // The feed shows the new post on top only after PostFeedActivity finishes and its callback
        // runs.
        await { vm.feedState.value.items.firstOrNull()?.content == "Board games tonight" }
        await { exists("Board games tonight") }
    }

    @Test
    fun anErrorShowsTheEmptyState() {
        // Repointing after sign-in makes the feed request go to a closed port and fail, while the
        // session stays.
        pointAppAt("http://127.0.0.1:9")
        val vm = openCommunity()
        // A failed load sets a non-blank errorMsg and shows the same "No posts yet" state as an
        // empty feed.
        await { !vm.feedState.value.errorMsg.isNullOrBlank() && exists("No posts yet") }
    }
}
