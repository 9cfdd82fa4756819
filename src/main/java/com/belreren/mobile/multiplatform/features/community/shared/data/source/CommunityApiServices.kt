/*
 * Suspending community calls for surveys, events, news and the feed. Each returns a Result, so
 * callers read the payload with getOrNull and the failure with exceptionOrNull, as toResultIOS
 * does, and Result<Unit> means a success carries no payload.
 */
package com.belreren.mobile.multiplatform.features.community.shared.data.source

import com.belreren.mobile.multiplatform.features.community.events.data.model.EventCategoryResponse
import com.belreren.mobile.multiplatform.features.community.events.data.model.EventsResponse
import com.belreren.mobile.multiplatform.features.community.feed.data.model.BlockFeedUserDTO
import com.belreren.mobile.multiplatform.features.community.feed.data.model.CreateFeedPostDTO
import com.belreren.mobile.multiplatform.features.community.feed.data.model.DeleteFeedPostDataDTO
import com.belreren.mobile.multiplatform.features.community.feed.data.model.FeedPostDTO
import com.belreren.mobile.multiplatform.features.community.feed.data.model.FeedPostDataDTO
import com.belreren.mobile.multiplatform.features.community.feed.data.model.FeedResponseDTO
import com.belreren.mobile.multiplatform.features.community.feed.data.model.FeedSortingParamsDTO
import com.belreren.mobile.multiplatform.features.community.feed.data.model.FeedVoteDTO
import com.belreren.mobile.multiplatform.features.community.feed.data.model.ReportFeedPostDTO
import com.belreren.mobile.multiplatform.features.community.feed.data.model.VoteFeedPostDTO
import com.belreren.mobile.multiplatform.features.community.news.data.model.NewsCategoryResponse
import com.belreren.mobile.multiplatform.features.community.survey.data.model.SurveyAnswersDTO
import com.belreren.mobile.multiplatform.features.community.survey.data.model.SurveyResponseDTO
import com.belreren.mobile.multiplatform.features.community.survey.data.model.SurveysResponseDTO
import com.belreren.mobile.multiplatform.shared.data.models.paginated.PaginationParams

interface CommunityApiServices {
    /**
     * query may be null, and the survey list defaults to empty when the body has none.
     */
    suspend fun getSurveys(query: String?): Result<SurveysResponseDTO>
    suspend fun getSurvey(id: Int): Result<SurveyResponseDTO>
    suspend fun postStartedSurvey(id: Int): Result<Unit>
    /**
     * answers is nullable, so a submit can go out without a SurveyAnswersDTO.
     */
    suspend fun postSubmitSurvey(id: Int, answers: SurveyAnswersDTO?): Result<Unit>
    suspend fun getEventsCategories(query: String?): Result<EventCategoryResponse>
    /**
     * My and archived events share EventsResponse and its EventDTO shape.
     */
    suspend fun getMyEvents(query: String?): Result<EventsResponse>
    suspend fun getArchiveEvents(query: String?): Result<EventsResponse>
    suspend fun getNews(query: String?): Result<NewsCategoryResponse>
    /**
     * Paging comes from PaginationParams, page 1 of 10 by default, and order from the sortBy and
     * lastDays codes of FeedSortingParamsDTO; the response carries pageNumber, pageSize and
     * totalCount.
     */
    suspend fun getFeed(query: String?, paginationParams: PaginationParams, sortingParamsDTO: FeedSortingParamsDTO): Result<FeedResponseDTO>
    /**
     * Takes the same inputs and gives the same response type as getFeed.
     */
    suspend fun getFollowingFeed(query: String?, paginationParams: PaginationParams, sortingParamsDTO: FeedSortingParamsDTO): Result<FeedResponseDTO>
    /**
     * Answers with the created post as a full FeedPostDTO.
     */
    suspend fun createFeedPost(data: CreateFeedPostDTO): Result<FeedPostDTO>
    suspend fun reportFeedPost(data: ReportFeedPostDTO): Result<Unit>
    suspend fun blockFeedUser(data: BlockFeedUserDTO): Result<Unit>
    /**
     * FeedVoteDTO carries postId, isLiked and likeCount.
     */
    suspend fun voteFeedPost(data: VoteFeedPostDTO?): Result<FeedVoteDTO>
    suspend fun deleteFeedPost(data: DeleteFeedPostDataDTO?): Result<Unit>
    /**
     * These moderation calls take only a postId, in a nullable FeedPostDataDTO.
     */
    suspend fun promoteFeedPost(data: FeedPostDataDTO?): Result<Unit>
    suspend fun deleteAsAdminFeedPost(data: FeedPostDataDTO?): Result<Unit>
    suspend fun lockFeedPost(data: FeedPostDataDTO?): Result<Unit>
    suspend fun blurFeedPost(data: FeedPostDataDTO?): Result<Unit>
}
