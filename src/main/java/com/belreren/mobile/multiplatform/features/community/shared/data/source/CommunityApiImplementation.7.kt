package com.belreren.mobile.multiplatform.features.community.shared.data.source

import com.belreren.mobile.multiplatform.features.community.feed.data.model.DeleteFeedPostDataDTO
import com.belreren.mobile.multiplatform.features.community.feed.data.model.FeedVoteDTO
import com.belreren.mobile.multiplatform.features.community.feed.data.model.VoteFeedPostDTO
import com.belreren.mobile.multiplatform.shared.utils.ApiServices
import io.ktor.client.call.body
import io.ktor.client.request.preparePost
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.HttpMethod
import org.koin.core.component.KoinComponent

/**
 * Each call wraps its HTTP round trip in a Result, so callers receive failures as values rather
 * than exceptions.
 */
class CommunityApiImplementation : ApiServices(), CommunityApiServices, KoinComponent {

    override suspend fun voteFeedPost(data: VoteFeedPostDTO?): Result<FeedVoteDTO> {
        return try {
            val endpoint = "/api/v2/Feed/Vote"
            val params = mapOf<String, Any?>()
            val urlParams = filterParams(params)
            val urlQuery: String
            // With the params map empty, this yields the endpoint followed by a bare "?", for
            // example "/api/v2/Feed/Vote?".
            urlQuery = endpoint + "?" + urlParams.map { t -> "${t.key}=${t.value}" }.joinToString("&")
            val httpClient = httpClient()

            val apiUrl = "$baseApiUrl$urlQuery"

            val methodPost = HttpMethod.Post

            val response = httpClient
                .preparePost {
                    url(apiUrl)
                    // The body is sent with the type info of Any?
                    setBody<Any?>(data)
                    method = methodPost
                }
                .execute()

            // A response that does not deserialize into FeedVoteDTO throws here and is returned as
            // a failure below.
            val responseJson = response.body<FeedVoteDTO>()
            Result.success(responseJson)
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    override suspend fun deleteFeedPost(data: DeleteFeedPostDataDTO?): Result<Unit> {
        return try {
            val endpoint = "/api/v1/Feed/DeletePost"
            val params = mapOf<String, Any?>()
            val urlParams = filterParams(params)
            val urlQuery: String
            urlQuery = endpoint + "?" + urlParams.map { t -> "${t.key}=${t.value}" }.joinToString("&")
            val httpClient = httpClient()

            val apiUrl = "$baseApiUrl$urlQuery"

            val methodPost = HttpMethod.Post

            val response = httpClient
                .preparePost {
                    url(apiUrl)
                    // The body is sent with the type info of Any?
                    setBody<Any?>(data)
                    method = methodPost
                }
                .execute()

            // Reading the body as Unit discards any content, so success here carries no data.
            val responseJson = response.body<Unit>()
            Result.success(responseJson)
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }
}
