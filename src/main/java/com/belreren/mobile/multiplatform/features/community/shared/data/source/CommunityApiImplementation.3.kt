package com.belreren.mobile.multiplatform.features.community.shared.data.source

import com.belreren.mobile.multiplatform.features.community.events.data.model.EventCategoryResponse
import com.belreren.mobile.multiplatform.features.community.events.data.model.EventsResponse
import com.belreren.mobile.multiplatform.shared.data.models.FooResponse
import com.belreren.mobile.multiplatform.shared.utils.ApiServices
import io.ktor.client.call.body
import io.ktor.client.request.get
import org.koin.core.component.KoinComponent

internal class CommunityApiImplementation : ApiServices(), CommunityApiServices, KoinComponent {

    /**
     * Fetches event categories and never throws: every error, whether from the request or from
     * reading the body, comes back as a failure Result.
     */
    override suspend fun getEventsCategories(
        query: String?
    ): Result<EventCategoryResponse> {
        // A null query is sent as an empty value_search rather than being dropped here.
        val params = mapOf(
            "value_search" to (query ?: "")
        )
        val baseUrl = baseApiUrl
        return try {
            // The filtered parameters are appended to the path as a plain query string
            val filteredParams = filterParams(params, null)
            // The '?' is always appended, so if filterParams returns no entries the URL ends in a
            // bare '?'.
            val urlString = baseUrl + "/api/v1/Events/GetCategory" + "?" +
                filteredParams.map { it.key + "=" + it.value }.joinToString("&")
            val randomUser = httpClient().get(urlString)
                .body<FooResponse<EventCategoryResponse>>().response

            // Return success with the fetched data
            Result.success(randomUser)
        } catch (e: Throwable) {
            // Return failure with the encountered exception
            Result.failure(e)
        }
    }

    /**
     * Same request and error handling as getEventsCategories, but against the GetMyEvents path.
     */
    override suspend fun getMyEvents(query: String?): Result<EventsResponse> {
        val params = mapOf(
            "value_search" to (query ?: "")
        )
        val baseUrl = baseApiUrl
        return try {
            // The filtered parameters are appended to the path as a plain query string
            val filteredParams = filterParams(params, null)
            val urlString = baseUrl + "/api/v1/Events/GetMyEvents" + "?" +
                filteredParams.map { it.key + "=" + it.value }.joinToString("&")
            val randomUser = httpClient().get(urlString)
                .body<FooResponse<EventsResponse>>().response

            // Return success with the fetched data
            Result.success(randomUser)
        } catch (e: Throwable) {
            // Return failure with the encountered exception
            Result.failure(e)
        }
    }

}
