package com.belreren.mobile.multiplatform.features.community.shared.data.source

import com.belreren.mobile.multiplatform.features.community.feed.data.model.FeedResponseDTO
import com.belreren.mobile.multiplatform.features.community.feed.data.model.FeedSortingParamsDTO
import com.belreren.mobile.multiplatform.shared.data.models.paginated.PaginationParams
import com.belreren.mobile.multiplatform.shared.utils.ApiServices
import io.ktor.client.call.body
import io.ktor.client.request.get
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.encodeToJsonElement
import org.koin.core.component.KoinComponent

class CommunityApiImplementation : ApiServices(), CommunityApiServices, KoinComponent {
    override suspend fun getFeed(
        query: String?,
        paginationParams: PaginationParams,
        sortingParamsDTO: FeedSortingParamsDTO
    ): Result<FeedResponseDTO> {
        val json = getJson()
        // Serialize sortingParamsDTO to a JsonObject
        val sortingJson = json.encodeToJsonElement(sortingParamsDTO)
        val sortingMap: Map<String, String> = if (sortingJson is JsonObject) {
            sortingJson.mapValues { it.value.toString().trim(*charArrayOf()) }
        } else {
            throw IllegalArgumentException("Expected a JsonObject")
        }
        val params: Map<String, String> = sortingMap + mapOf(
            "value_search" to (query.orEmpty())
        ) + paginationParams.toMap()

        val baseUrl = getBaseApiUrl()
        // Only the request itself is wrapped into a failed Result
        return try {
            val queryParams = filterParams(params, null)
            val url = "$baseUrl/api/v1/Feed/GetThreadedPosts?${queryParams.entries.joinToString(separator = "&") { "${it.key}=${it.value}" }}"
            val client = getHttpClient()
            val response = client().get(url)
            Result.success(response.call.body<FeedResponseDTO>())
        } catch (error: Throwable) {
            Result.failure(error)
        }
    }
    override suspend fun getFollowingFeed(
        query: String?,
        paginationParams: PaginationParams,
        sortingParamsDTO: FeedSortingParamsDTO
    ): Result<FeedResponseDTO> {
        val json = getJson()
        // Serialize sortingParamsDTO to a JsonObject
        val sortingJson = json.encodeToJsonElement(sortingParamsDTO)
        val sortingMap: Map<String, String> = if (sortingJson is JsonObject) {
            sortingJson.mapValues { it.value.toString().trim(*charArrayOf()) }
        } else {
            throw IllegalArgumentException("Expected a JsonObject")
        }
        val params: Map<String, String> = sortingMap + mapOf(
            "value_search" to (query.orEmpty())
        ) + paginationParams.toMap()

        val baseUrl = getBaseApiUrl()
        // Only the request itself is wrapped into a failed Result
        return try {
            val queryParams = filterParams(params, null)
            val url = "$baseUrl/api/v1/Feed/GetFolloweesFeed?${queryParams.entries.joinToString(separator = "&") { "${it.key}=${it.value}" }}"
            val client = getHttpClient()
            val response = client().get(url)
            Result.success(response.call.body<FeedResponseDTO>())
        } catch (error: Throwable) {
            Result.failure(error)
        }
    }
}
