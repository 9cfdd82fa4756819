/*
 * Builds and sends the community HTTP calls for surveys, events, news, the feed and feed
 * moderation. Each method joins baseApiUrl, a path and a query string built from the entries
 * returned by the inherited filterParams, and sends it through a client newly obtained from the
 * httpClient factory. Failures in URL building, sending and decoding come back as Result.failure,
 * except the sorting-parameter steps of the two feed listings, which run outside the try. Most GET
 * calls decode a FooResponse wrapper and return its response field, while feed, vote and
 * moderation calls decode their types directly. No mutable state is shared between calls, so
 * methods can be called in any order.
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
import com.belreren.mobile.multiplatform.shared.data.models.FooResponse
import com.belreren.mobile.multiplatform.shared.data.models.RayApiParams
import com.belreren.mobile.multiplatform.shared.data.models.paginated.PaginationParams
import com.belreren.mobile.multiplatform.shared.utils.ApiServices
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.preparePost
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.http.encodeURLParameter
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.encodeToJsonElement
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The three constructor arguments go straight to ApiServices. httpClient is a factory, so every
 * method calls it to get the client for that request. KoinComponent is what lets the json property
 * be resolved through inject().
 */
class CommunityApiImplementation(
    httpClient: () -> HttpClient,
    baseApiUrl: String? = null,
    defaultUrlParams: RayApiParams
) : ApiServices(
    httpClient = httpClient,
    baseApiUrl = baseApiUrl,
    defaultUrlParams = defaultUrlParams
),
    KoinComponent,
    CommunityApiServices {
    // Injetando o json do Koin
    private val json: Json by inject()

    /**
     * Searches surveys. A null query becomes an empty string before filterParams runs. Each value
     * is URL-encoded with encodeURLParameter, so a query of "a b" is sent as value_search=a%20b
     * after the base URL and /api/v1/Surveys/Get.
     */
    override suspend fun getSurveys(query: String?): Result<SurveysResponseDTO> {
        val endpoint = "/api/v1/Surveys/Get"
        // Parâmetros específicos para surveys
        val additionalParams = mapOf(
            "value_search" to (query ?: ""),
        )
        val baseUrl = baseApiUrl

        return runCatching {
            val finalParams =
                filterParams(additionalParams, null)

            // The entries returned by filterParams are joined as key=value pairs separated by "&".
            // The order follows that map's iteration order.
            val queryString =
                finalParams.entries.joinToString("&") { "${it.key}=${it.value.encodeURLParameter()}" }
            val finalUrl = "$baseUrl$endpoint?$queryString"

            val request = HttpRequestBuilder().apply {
                url(finalUrl)
                method = HttpMethod.Get
            }
            // The request is built by hand and then executed through an HttpStatement bound to a
            // new client from the factory.
            val response: HttpResponse = HttpStatement(request, httpClient()).execute()

            // A decode failure inside runCatching becomes a failed Result. The following map then
            // unwraps the FooResponse, so callers only receive the inner SurveysResponseDTO.
            response.body<FooResponse<SurveysResponseDTO>>()
        }.map { it.response }
    }

    /**
     * Uses the same path as getSurveys but passes survey_id instead of value_search, and it
     * decodes a single SurveyResponseDTO. For example, id 42 is sent as survey_id=42. Values are
     * joined without encodeURLParameter.
     */
    override suspend fun getSurvey(id: Int): Result<SurveyResponseDTO> {
        val endpoint = "/api/v1/Surveys/Get"
        val additionalParams = mapOf(
            "survey_id" to id.toString(),
        )
        val baseUrl = baseApiUrl

        return runCatching {
            val finalParams = filterParams(additionalParams, null)

            val queryString =
                finalParams.entries.joinToString("&") { "${it.key}=${it.value}" }
            val finalUrl = "$baseUrl$endpoint?$queryString"

            val request = HttpRequestBuilder().apply {
                url(finalUrl)
                method = HttpMethod.Get
            }
            val response: HttpResponse = HttpStatement(request, httpClient()).execute()

            response.body<FooResponse<SurveyResponseDTO>>()
        }.map { it.response }
    }


    /**
     * Notifies the server that the user has started answering a survey.
     *
     * @param id The ID of the survey
     * @return Result containing success or failure
     */
    override suspend fun postStartedSurvey(id: Int): Result<Unit> {
        // The survey id goes only in the query string. filterParams is called here without the
        // second argument that the GET methods pass as null.
        val queryParams = mapOf(
            "survey_id" to id.toString()
        )
        val baseUrl = baseApiUrl

        return runCatching {
            val endpoint = "$baseUrl/api/v1/Surveys/StartAnswering"
            val requestUrl = "$endpoint?${filterParams(queryParams).entries.joinToString("&") { (k, v) -> "$k=$v" }}"
            val client = httpClient()

            // The response body is read as Unit. Reading it is still what makes decoding failures
            // end up inside the runCatching.
            HttpStatement(
                HttpRequestBuilder().apply {
                    url(requestUrl)
                    // No request body is sent
                    setBody<Any?>(null)
                    method = HttpMethod.Post
                },
                client
            ).execute().body<Unit>()
        }
    }

    /**
     * Submits a user's answers for a specific survey.
     *
     * @param id The ID of the survey
     * @param answers The survey answers data
     * @return Result containing success or failure
     */
    override suspend fun postSubmitSurvey(
        id: Int,
        answers: SurveyAnswersDTO?
    ): Result<Unit> {
        // The id goes in the query string and the answers go in the body. A null answers value is
        // still passed to setBody with Any? type info.
        val queryParams = mapOf(
            "survey_id" to id.toString()
        )
        val baseUrl = baseApiUrl

        return runCatching {
            val endpoint = "$baseUrl/api/v1/Surveys/Answer"
            val requestUrl = "$endpoint?${filterParams(queryParams).entries.joinToString("&") { (k, v) -> "$k=$v" }}"
            val client = httpClient()

            HttpStatement(
                HttpRequestBuilder().apply {
                    url(requestUrl)
                    setBody<Any?>(answers)
                    method = HttpMethod.Post
                },
                client
            ).execute().body<Unit>()
        }
    }

    /**
     * Uses try/catch instead of runCatching, but the outcome has the same shape. The Result holds
     * the unwrapped EventCategoryResponse, or the Throwable that was caught.
     */
    override suspend fun getEventsCategories(
        query: String?
    ): Result<EventCategoryResponse> {
        val params = mapOf(
            "value_search" to (query ?: "")
        )
        val baseUrl = baseApiUrl
        return try {
            // The filtered parameters are appended to the path as a query string, values URL-encoded
            val filteredParams = filterParams(params, null)
            val urlString = baseUrl + "/api/v1/Events/GetCategory" + "?" +
                filteredParams.map { it.key + "=" + it.value.encodeURLParameter() }.joinToString("&")
            // The FooResponse wrapper is unwrapped inside the try, so a missing or unreadable
            // response field is also reported as a failure instead of being thrown.
            val categories = httpClient().get(urlString)
                .body<FooResponse<EventCategoryResponse>>().response

            // Return success with the fetched data
            Result.success(categories)
        } catch (e: Throwable) {
            // Return failure with the encountered exception
            Result.failure(e)
        }
    }

    /**
     * Has the same structure as getEventsCategories, differing only in the GetMyEvents path and
     * the EventsResponse type.
     */
    override suspend fun getMyEvents(query: String?): Result<EventsResponse> {
        val params = mapOf(
            "value_search" to (query ?: "")
        )
        val baseUrl = baseApiUrl
        return try {
            // The filtered parameters are appended to the path as a query string, values URL-encoded
            val filteredParams = filterParams(params, null)
            val urlString = baseUrl + "/api/v1/Events/GetMyEvents" + "?" +
                filteredParams.map { it.key + "=" + it.value.encodeURLParameter() }.joinToString("&")
            val events = httpClient().get(urlString)
                .body<FooResponse<EventsResponse>>().response

            // Return success with the fetched data
            Result.success(events)
        } catch (e: Throwable) {
            // Return failure with the encountered exception
            Result.failure(e)
        }
    }

    // Calls the community API: fetches archived events and news items over HTTP
    // and decodes each response into its model.

    override suspend fun getArchiveEvents(query: String?): Result<EventsResponse> {
        // Archived events are decoded into the same EventsResponse model that getMyEvents uses.
        val path = "/api/v1/Events/GetArchivedEvents"
        val params = mapOf("value_search" to (query ?: ""))
        val baseUrl = baseApiUrl
        return runCatching {
            val filtered = filterParams(params, null)
            val urlString = "$baseUrl$path?" + filtered.entries.joinToString("&") { "${it.key}=${it.value.encodeURLParameter()}" }
            val client = httpClient()
            val builder = HttpRequestBuilder().apply {
                url(urlString)
                method = HttpMethod.Get
            }
            val response = HttpStatement(builder, client).execute()
            response.body<FooResponse<EventsResponse>>()
        }.map { it.response }
    }

    /**
     * The news path is written in lowercase, unlike the other paths here. The result is decoded
     * into NewsCategoryResponse.
     */
    override suspend fun getNews(query: String?): Result<NewsCategoryResponse> {
        val path = "/api/v1/news/get"
        val params = mapOf("value_search" to (query ?: ""))
        val baseUrl = baseApiUrl
        return runCatching {
            val filtered = filterParams(params, null)
            val urlString = "$baseUrl$path?" + filtered.entries.joinToString("&") { "${it.key}=${it.value.encodeURLParameter()}" }
            val client = httpClient()
            val builder = HttpRequestBuilder().apply {
                url(urlString)
                method = HttpMethod.Get
            }
            val response = HttpStatement(builder, client).execute()
            response.body<FooResponse<NewsCategoryResponse>>()
        }.map { it.response }
    }

    /**
     * Flattens the sorting DTO into query parameters using the Json injected from Koin. Each
     * top-level field value is rendered with JsonElement.toString(), so a numeric field holding 2
     * becomes the value "2" and a nested object becomes its JSON text.
     */
    override suspend fun getFeed(
        query: String?,
        paginationParams: PaginationParams,
        sortingParamsDTO: FeedSortingParamsDTO
    ): Result<FeedResponseDTO> {
        // Serialize sortingParamsDTO to a JsonObject
        val sortingJson = json.encodeToJsonElement(sortingParamsDTO)
        // Encoding a class with a generated serializer yields a JsonObject. The else branch throws
        // IllegalArgumentException to the caller rather than returning a failed Result.
        val sortingMap: Map<String, String> = if (sortingJson is JsonObject) {
            sortingJson.mapValues { it.value.toString() }
        } else {
            throw IllegalArgumentException("Expected a JsonObject")
        }
        // Map addition keeps the right-hand value when keys collide. A pagination key therefore
        // overrides a sorting field or value_search of the same name, and value_search overrides a
        // sorting field called value_search.
        val params: Map<String, String> = sortingMap + mapOf(
            "value_search" to (query.orEmpty())
        ) + paginationParams.toMap()

        val baseUrl = baseApiUrl
        // Only the request itself is wrapped into a failed Result
        return try {
            val queryParams = filterParams(params, null)
            val url = "$baseUrl/api/v1/Feed/GetThreadedPosts?${queryParams.entries.joinToString(separator = "&") { "${it.key}=${it.value.encodeURLParameter()}" }}"
            val response = httpClient().get(url)
            // The feed body is decoded straight into FeedResponseDTO, without the FooResponse
            // wrapper used by the survey, event and news calls.
            Result.success(response.call.body<FeedResponseDTO>())
        } catch (error: Throwable) {
            Result.failure(error)
        }
    }
    /**
     * Identical to getFeed, including its parameter precedence and when it throws, except that it
     * calls GetFolloweesFeed.
     */
    override suspend fun getFollowingFeed(
        query: String?,
        paginationParams: PaginationParams,
        sortingParamsDTO: FeedSortingParamsDTO
    ): Result<FeedResponseDTO> {
        // Serialize sortingParamsDTO to a JsonObject
        val sortingJson = json.encodeToJsonElement(sortingParamsDTO)
        val sortingMap: Map<String, String> = if (sortingJson is JsonObject) {
            sortingJson.mapValues { it.value.toString() }
        } else {
            throw IllegalArgumentException("Expected a JsonObject")
        }
        val params: Map<String, String> = sortingMap + mapOf(
            "value_search" to (query.orEmpty())
        ) + paginationParams.toMap()

        val baseUrl = baseApiUrl
        // Only the request itself is wrapped into a failed Result
        return try {
            val queryParams = filterParams(params, null)
            val url = "$baseUrl/api/v1/Feed/GetFolloweesFeed?${queryParams.entries.joinToString(separator = "&") { "${it.key}=${it.value.encodeURLParameter()}" }}"
            val response = httpClient().get(url)
            Result.success(response.call.body<FeedResponseDTO>())
        } catch (error: Throwable) {
            Result.failure(error)
        }
    }

    /**
     * Passes only the relative path and the DTO to the inherited post helper, so URL assembly and
     * Result handling follow that helper rather than the patterns in this class.
     */
    override suspend fun createFeedPost(data: CreateFeedPostDTO): Result<FeedPostDTO> =
        post(urlString = "/api/v1/Feed/CreatePost", body = data)

    // REPORT CONTENT
    override suspend fun reportFeedPost(data: ReportFeedPostDTO): Result<Unit> {
        val baseUrl = baseApiUrl
        return runCatching {
            // Query string is built from the filtered (here empty) parameter map
            val query = filterParams(emptyMap()).entries.joinToString("&") { "${it.key}=${it.value}" }
            // The Ktor post extension sets the POST method itself. The body is passed with Any?
            // type info, and reading the body as Unit keeps decoding inside runCatching.
            httpClient().post("$baseUrl/api/v1/Feed/Report?$query") {
                setBody<Any?>(data)
            }.body<Unit>()
        }
    }

    // BLOCK USER
    override suspend fun blockFeedUser(data: BlockFeedUserDTO): Result<Unit> {
        val baseUrl = baseApiUrl
        return runCatching {
            // Query string is built from the filtered (here empty) parameter map
            val query = filterParams(emptyMap()).entries.joinToString("&") { "${it.key}=${it.value}" }
            httpClient().post("$baseUrl/api/v1/Feed/BlockUser?$query") {
                setBody<Any?>(data)
            }.body<Unit>()
        }
    }


    /**
     * The only call on the v2 API. urlQuery holds just the path and query, and baseApiUrl is
     * prefixed afterwards to form apiUrl.
     */
    override suspend fun voteFeedPost(data: VoteFeedPostDTO?): Result<FeedVoteDTO> {
        return try {
            val endpoint = "/api/v2/Feed/Vote"
            val params = mapOf<String, Any?>()
            val urlParams = filterParams(params)
            val urlQuery = endpoint + "?" + urlParams.map { t -> "${t.key}=${t.value}" }.joinToString("&")
            val httpClient = httpClient()

            val apiUrl = "$baseApiUrl$urlQuery"

            // preparePost builds an HttpStatement that execute() then runs. The vote result is
            // decoded directly as FeedVoteDTO, and any Throwable is turned into Result.failure.
            val response = httpClient
                .preparePost {
                    url(apiUrl)
                    // The body is sent with the type info of Any?
                    setBody<Any?>(data)
                    method = HttpMethod.Post
                }
                .execute()

            Result.success(response.body<FeedVoteDTO>())
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    /**
     * Has the same structure as voteFeedPost, but uses the v1 DeletePost path and expects a Unit
     * response.
     */
    override suspend fun deleteFeedPost(data: DeleteFeedPostDataDTO?): Result<Unit> {
        return try {
            val endpoint = "/api/v1/Feed/DeletePost"
            val params = mapOf<String, Any?>()
            val urlParams = filterParams(params)
            val urlQuery = endpoint + "?" + urlParams.map { t -> "${t.key}=${t.value}" }.joinToString("&")
            val httpClient = httpClient()

            val apiUrl = "$baseApiUrl$urlQuery"

            val response = httpClient
                .preparePost {
                    url(apiUrl)
                    // The body is sent with the type info of Any?
                    setBody<Any?>(data)
                    method = HttpMethod.Post
                }
                .execute()

            Result.success(response.body<Unit>())
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    // Admin feed-moderation requests that promote a feed post and delete a feed post.

    override suspend fun promoteFeedPost(
        data: FeedPostDataDTO?,
    ): Result<Unit> {
        // Promoting a post is a POST to the trending-notification path, with the post data as the
        // body.
        val path = "/api/v1/FeedModeration/SendTrendingNotification"
        val baseUrl = baseApiUrl
        return try {
            val params = filterParams(emptyMap())
            // Query string is appended even when there are no parameters
            val urlString = "$baseUrl$path?" + params.map { (key, value) -> "$key=$value" }.joinToString("&")
            // The generic request builder defaults to GET, so the method = HttpMethod.Post line is
            // what turns this into a POST.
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
     * Differs from deleteFeedPost in its FeedModeration path and its FeedPostDataDTO body. It is
     * otherwise built like promoteFeedPost.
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
            // The params map is always empty, so the query string contains only what filterParams
            // returns for it.
            val endpoint = "/api/v1/FeedModeration/LockPost"
            val params = mapOf<String, String>()
            val filteredParams = filterParams(params)
            val queryParams =
                filteredParams
                    .map { (key, value) ->
                        "$key=$value"
                    }.joinToString("&")
            val parameterizedUrl = "$baseApiUrl$endpoint?$queryParams"
            // The labelled return exits the runCatching lambda. Because the declared type is
            // Result<Unit>, body() is inferred as body<Unit>().
            return@runCatching httpClient()
                .request {
                    url(parameterizedUrl)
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
            // Has the same structure as lockFeedPost, sent to the BlurPost moderation path.
            val endpoint = "/api/v1/FeedModeration/BlurPost"
            val params = mapOf<String, String>()
            val filteredParams = filterParams(params)
            val queryParams =
                filteredParams
                    .map { (key, value) ->
                        "$key=$value"
                    }.joinToString("&")
            val parameterizedUrl = "$baseApiUrl$endpoint?$queryParams"
            // As in lockFeedPost, the method must be set to POST explicitly, and the body type
            // Unit is inferred from the declared Result<Unit>.
            return@runCatching httpClient()
                .request {
                    url(parameterizedUrl)
                    setBody<Any?>(data)
                    method = HttpMethod.Post
                }.call
                .body()
        }
}
