package com.belreren.mobile.multiplatform.features.community.shared.data.source

import com.belreren.mobile.multiplatform.features.community.events.data.model.EventsResponse
import com.belreren.mobile.multiplatform.features.community.news.data.model.NewsCategoryResponse
import com.belreren.mobile.multiplatform.shared.data.models.FooResponse
import com.belreren.mobile.multiplatform.shared.utils.ApiServices
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import org.koin.core.component.KoinComponent

// Calls the community API: fetches archived events and news items over HTTP
// and decodes each response into its model.
class CommunityApiImplementation : ApiServices(), CommunityApiServices, KoinComponent {

    override suspend fun getArchiveEvents(query: String?): Result<EventsResponse> {
        val path = "/api/v1/Events/GetArchivedEvents"
        // A null query is sent as an empty search value, so the key is always passed to
        // filterParams.
        val params = mapOf("value_search" to (query ?: ""))
        val baseUrl = baseApiUrl
        // Any exception from filtering the parameters, sending the request or decoding the body is
        // returned as a failed Result instead of thrown.
        return runCatching {
            val filtered = filterParams(params, null)
            val urlString = "$baseUrl$path?" + filtered.entries.joinToString("&") { "${it.key}=${it.value}" }
            val client = httpClient()
            val builder = HttpRequestBuilder().apply {
                url(urlString)
                method = HttpMethod.Get
            }
            val response = HttpStatement(builder, client).execute()
            // The body is decoded as an envelope, and only its response field reaches the caller
            // through the map below.
            response.body<FooResponse<EventsResponse>>()
        }.map { it.response }
    }

    override suspend fun getNews(query: String?): Result<NewsCategoryResponse> {
        val path = "/api/v1/news/get"
        // As in getArchiveEvents, a null query becomes an empty search value.
        val params = mapOf("value_search" to (query ?: ""))
        val baseUrl = baseApiUrl
        return runCatching {
            val filtered = filterParams(params, null)
            val urlString = "$baseUrl$path?" + filtered.entries.joinToString("&") { "${it.key}=${it.value}" }
            val client = httpClient()
            val builder = HttpRequestBuilder().apply {
                url(urlString)
                method = HttpMethod.Get
            }
            val response = HttpStatement(builder, client).execute()
            // Same envelope as the events call; the caller gets only its response field.
            response.body<FooResponse<NewsCategoryResponse>>()
        }.map { it.response }
    }

}
