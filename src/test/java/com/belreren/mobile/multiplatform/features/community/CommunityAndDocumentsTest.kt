/*
 * Exercises the community and documents clients against the stub server's data as a signed-in
 * user: searches, paging, sorting, voting, moderation and PDF download. Each test gets its own
 * server and graph from the base class. Tests that change the feed check the outcome by reading
 * the feed back.
 */
package com.belreren.mobile.multiplatform.features.community

import com.belreren.mobile.multiplatform.StubServerTest
import com.belreren.mobile.multiplatform.features.community.feed.data.model.BlockFeedUserDTO
import com.belreren.mobile.multiplatform.features.community.feed.data.model.DeleteFeedPostDataDTO
import com.belreren.mobile.multiplatform.features.community.feed.data.model.FeedPostDataDTO
import com.belreren.mobile.multiplatform.features.community.feed.data.model.FeedSortingParamsDTO
import com.belreren.mobile.multiplatform.features.community.feed.data.model.FeedVoteDTO
import com.belreren.mobile.multiplatform.features.community.feed.data.model.ReportFeedPostDTO
import com.belreren.mobile.multiplatform.features.community.feed.data.model.VoteFeedPostDTO
import com.belreren.mobile.multiplatform.features.community.shared.data.source.CommunityApiServices
import com.belreren.mobile.multiplatform.features.community.survey.data.model.SurveyAnswerDTO
import com.belreren.mobile.multiplatform.features.community.survey.data.model.SurveyAnswersDTO
import com.belreren.mobile.multiplatform.features.documents.data.source.DocumentsApiServices
import com.belreren.mobile.multiplatform.shared.data.models.paginated.PaginationParams
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import stubs.server.Report

class CommunityAndDocumentsTest : StubServerTest() {
    private val api get() = koin<CommunityApiServices>()

    /**
     * JUnit runs a superclass's Before methods first, so this runs after startServer and every
     * test talks through a signed-in client.
     */
    @Before
    fun signedIn() = signIn()

    /**
     * The defaults leave paging to PaginationParams() and use sort code 0 with no search.
     */
    private suspend fun feed(query: String? = null, page: PaginationParams = PaginationParams(), sortBy: Int = 0) =
        api.getFeed(query, page, FeedSortingParamsDTO(sortBy)).getOrThrow()

    @Test
    fun surveysAreSearchedStartedAndAnswered() = runBlocking {
        assertEquals(2, api.getSurveys(null).getOrThrow().surveys.size)
        assertEquals(listOf("Lunch options"), api.getSurveys("lunch").getOrThrow().surveys.map { it.title })
        // The whole query has to match. Text holding both words finds nothing, even though lunch
        // alone finds one survey.
        assertEquals(emptyList<String>(), api.getSurveys("Building & Lunch").getOrThrow().surveys.map { it.title })
        api.postStartedSurvey(2).getOrThrow()
        assertEquals("started", api.getSurvey(2).getOrThrow().status)
        // The stub refuses this answer. The next one is accepted and then reported back with the
        // answered status.
        assertTrue(api.postSubmitSurvey(2, SurveyAnswersDTO(listOf(SurveyAnswerDTO(1, "Pizza")))).isFailure)
        val answers = listOf(SurveyAnswerDTO(1, "Thai"))
        api.postSubmitSurvey(2, SurveyAnswersDTO(answers)).getOrThrow()
        assertEquals("answered" to answers, api.getSurvey(2).getOrThrow().run { status to this.answers })
    }

    @Test
    fun eventsAndNewsAreListedAndSearched() = runBlocking {
        assertEquals(listOf("Sports"), api.getEventsCategories("spo").getOrThrow().categories.map { it.name })
        assertEquals(listOf("Rooftop yoga", "Kotlin workshop"), api.getMyEvents(null).getOrThrow().events.map { it.title })
        assertEquals(listOf("Kotlin workshop"), api.getMyEvents("kotlin").getOrThrow().events.map { it.title })
        assertEquals(listOf("Winter party"), api.getArchiveEvents(null).getOrThrow().events.map { it.title })
        assertEquals(listOf("Bike room reopened"), api.getNews("bike").getOrThrow().categories.flatMap { it.news }.map { it.title })
    }

    @Test
    fun feedsArePagedSearchedAndSorted() = runBlocking {
        val first = feed(page = PaginationParams(1, 2))
        // Page 1 of size 2 holds posts 7 and 4 out of five in all, so page 3 holds only the fifth
        // post, post 1.
        assertEquals(listOf(7, 4) to 5, first.posts.map { it.id } to first.totalCount)
        assertEquals(listOf(1), feed(page = PaginationParams(3, 2)).posts.map { it.id })
        // Sort codes 2 and 1 reorder the same posts. The test only pins down the order each code
        // gives.
        assertEquals(listOf(4, 2, 1), feed(page = PaginationParams(1, 3), sortBy = 2).posts.map { it.id })
        assertEquals(listOf(1, 2), feed(page = PaginationParams(1, 2), sortBy = 1).posts.map { it.id })
        val byLea = feed("lea").posts
        assertEquals(listOf(7, 2), byLea.map { it.id })
        val yoga = byLea.last()
        // Post 2 is the last match for the search. Its author, comment count, like count and liked
        // flag are checked together.
        assertEquals(listOf<Any>("Lea Brandt", 2, 2, true), listOf(yoga.author.name, yoga.commentCount, yoga.likeCount, yoga.isLiked))
        assertEquals(listOf(4, 1), api.getFollowingFeed(null, PaginationParams(), FeedSortingParamsDTO()).getOrThrow().posts.map { it.id })
    }

    @Test
    fun votesDeletesReportsAndBlocksChangeTheFeed() = runBlocking {
        assertEquals(FeedVoteDTO(1, true, 2), api.voteFeedPost(VoteFeedPostDTO(1, true)).getOrThrow())
        // Voting the same way twice leaves the count at 2, so repeated votes do not add up.
        assertEquals(FeedVoteDTO(1, true, 2), api.voteFeedPost(VoteFeedPostDTO(1, true)).getOrThrow())
        assertEquals(FeedVoteDTO(4, false, 2), api.voteFeedPost(VoteFeedPostDTO(4, false)).getOrThrow())
        assertTrue(api.deleteFeedPost(DeleteFeedPostDataDTO(1)).isFailure)
        api.deleteFeedPost(DeleteFeedPostDataDTO(3)).getOrThrow()
        api.reportFeedPost(ReportFeedPostDTO(4, "Spam")).getOrThrow()
        // The stub records each report, so the test can read it back.
        assertEquals(listOf(Report(1, 4, "Spam")), server.reports)
        api.blockFeedUser(BlockFeedUserDTO(3)).getOrThrow()
        // Of the five posts, post 3 was deleted and posts 7 and 2 are gone after the block, which
        // leaves 4 and 1.
        assertEquals(listOf(4, 1), feed().posts.map { it.id })
    }

    @Test
    fun moderationPromotesLocksBlursAndDeletes() = runBlocking {
        api.promoteFeedPost(FeedPostDataDTO(1)).getOrThrow()
        api.lockFeedPost(FeedPostDataDTO(2)).getOrThrow()
        api.blurFeedPost(FeedPostDataDTO(4)).getOrThrow()
        api.deleteAsAdminFeedPost(FeedPostDataDTO(7)).getOrThrow()
        val posts = feed().posts
        // Post 7 is gone after the admin delete, while the promoted, locked and blurred posts all
        // stay listed.
        assertEquals(listOf(4, 3, 2, 1), posts.map { it.id })
        // single fails on no match or on several matches, so each flag must be on exactly one
        // post.
        assertEquals(listOf(1, 2, 4), listOf(posts.single { it.isPromoted }, posts.single { it.isLocked }, posts.single { it.isBlurred }).map { it.id })
    }

    @Test
    fun documentsAreListedByCategoryAndServedAsPdf() = runBlocking {
        val documents = koin<DocumentsApiServices>()
        assertEquals(listOf("Contracts", "House rules"), documents.getCategories().getOrThrow().map { it.name })
        assertEquals(listOf("House rules"), documents.getDocuments(2).getOrThrow().map { it.name })
        // ISO-8859-1 maps each byte to one character, so string offsets equal byte offsets in the
        // file.
        val pdf = String(documents.getDocument(1).getOrThrow(), Charsets.ISO_8859_1)
        assertTrue(pdf.startsWith("%PDF-1.4") && pdf.trimEnd().endsWith("%%EOF") && "(House rules)" in pdf)
        // The number after startxref is a byte offset, and it must point at the start of the xref
        // table.
        assertTrue(pdf.substring(pdf.substringAfter("startxref\n").substringBefore('\n').toInt()).startsWith("xref"))
        assertTrue(documents.getDocument(9).isFailure)
    }
}
