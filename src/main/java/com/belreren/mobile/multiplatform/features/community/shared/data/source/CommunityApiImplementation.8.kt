package com.belreren.mobile.multiplatform.features.community.shared.data.source

import com.belreren.mobile.multiplatform.features.community.feed.data.model.FeedPostDataDTO
import com.belreren.mobile.multiplatform.shared.utils.ApiServices
import io.ktor.client.call.body
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.HttpMethod
import org.koin.core.component.KoinComponent

// Admin feed-moderation requests that promote a feed post and delete a feed post.
class CommunityApiImplementation():
    ApiServices(), CommunityApiServices, KoinComponent {

    /**
     * Every error from building, sending or reading the request is caught and returned as
     * Result.failure, so callers never see an exception. The response body is read as Unit, so
     * success carries no data.
     */
    override suspend fun promoteFeedPost(
        data: FeedPostDataDTO?,
    ): Result<Unit> {
        val path = "/api/v1/FeedModeration/SendTrendingNotification"
        val baseUrl = baseApiUrl
        return try {
            val params = filterParams(emptyMap())
            // Query string is appended even when there are no parameters
            val urlString = "$baseUrl$path?" + params.map { (key, value) -> "$key=$value" }.joinToString("&")
            val response = httpClient().request {
                url(urlString)
                setBody<Any?>(data)
                method = HttpMethod.Post
            }
            Result.success(response.body<Unit>())
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    /**
     * Same request shape and error handling as promoteFeedPost. Only the path differs, so a change
     * to one usually belongs in both.
     */
    override suspend fun deleteAsAdminFeedPost(data: FeedPostDataDTO?): Result<Unit> {
        val path = "/api/v1/FeedModeration/DeletePost"
        val baseUrl = baseApiUrl
        return try {
            val params = filterParams(emptyMap())
            // Query string is appended even when there are no parameters
            val urlString = "$baseUrl$path?" + params.map { (key, value) -> "$key=$value" }.joinToString("&")
            val response = httpClient().request {
                url(urlString)
                setBody<Any?>(data)
                method = HttpMethod.Post
            }
            Result.success(response.body<Unit>())
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

}
