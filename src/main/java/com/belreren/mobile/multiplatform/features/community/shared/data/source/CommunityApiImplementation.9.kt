package com.belreren.mobile.multiplatform.features.community.shared.data.source

import com.belreren.mobile.multiplatform.features.community.feed.data.model.FeedPostDataDTO
import com.belreren.mobile.multiplatform.shared.utils.ApiServices
import io.ktor.client.call.body
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.HttpMethod
import org.koin.core.component.KoinComponent

class CommunityApiImplementation : ApiServices(), CommunityApiServices, KoinComponent {

    /**
     * locks a post
     *
     * @param data the post to lock
     * @return [Result] of [Unit]
     */
    override suspend fun lockFeedPost(
        data: FeedPostDataDTO?,
    ): Result<Unit> =
        runCatching {
            val endpoint = "/api/v1/FeedModeration/LockPost"
            val params = mapOf<String, String>()
            val filteredParams = filterParams(params)
            val queryParams =
                filteredParams
                    .map { (key, value) ->
                        "$key=$value"
                    }.joinToString("&")
            // params is always empty here, so queryParams is "" and the URL ends in a bare "?",
            // e.g. "$baseApiUrl/api/v1/FeedModeration/LockPost?".
            val parameterizedUrl = "$baseApiUrl$endpoint?$queryParams"
            // Any exception from sending the request or reading the body is returned as
            // Result.failure rather than thrown.
            return@runCatching httpClient()
                .request {
                    url(parameterizedUrl)
                    // data is passed as the POST body as is; a null DTO is not checked before
                    // sending.
                    setBody<Any?>(data)
                    method = HttpMethod.Post
                }.call
                .body()
        }

    /**
     * blurs a post
     *
     * @param data the post to blur
     * @return [Result] of [Unit]
     */
    override suspend fun blurFeedPost(
        data: FeedPostDataDTO?,
    ): Result<Unit> =
        runCatching {
            val endpoint = "/api/v1/FeedModeration/BlurPost"
            val params = mapOf<String, String>()
            val filteredParams = filterParams(params)
            val queryParams =
                filteredParams
                    .map { (key, value) ->
                        "$key=$value"
                    }.joinToString("&")
            // Same URL shape as lockFeedPost: no params, so it ends with "?".
            val parameterizedUrl = "$baseApiUrl$endpoint?$queryParams"
            return@runCatching httpClient()
                .request {
                    url(parameterizedUrl)
                    // data is passed as the POST body without a null check.
                    setBody<Any?>(data)
                    method = HttpMethod.Post
                }.call
                .body()
        }
}
