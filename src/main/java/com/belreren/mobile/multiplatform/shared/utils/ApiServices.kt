/*
 * Wraps a supplied Ktor HttpClient in four suspend helpers, get, post, put and delete, that build
 * a URL, send the request and decode the response body into the reified Model. The URL is an
 * optional base followed by a path. For get and post it also gets a query string built by
 * filterParams, which merges in defaultUrlParams and any pagination params. Each helper wraps its
 * work in runCatching, so any Throwable, including a body decode failure, comes back as a failed
 * Result. The client comes from clientProvider on every call, which by default calls the
 * constructor's httpClient supplier.
 */
package com.belreren.mobile.multiplatform.shared.utils

import com.belreren.mobile.multiplatform.shared.data.models.RayApiParams
import com.belreren.mobile.multiplatform.shared.data.models.paginated.PaginationParams

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.delete
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.encodeURLParameter

open class ApiServices(
    val httpClient: () -> HttpClient,
    val baseApiUrl: String? = null,
    private val defaultUrlParams: RayApiParams? = null
) {

    // Adds default URL params that are not set explicitly and the pagination params, then drops empty values.
    fun Map<String, String>.filterParams(paginationParams: PaginationParams? = null): Map<String, String> {
        val merged = this.toMutableMap()
        // Defaults only fill keys the caller left out: caller {lang=en} with defaults {lang=fr,
        // v=2} gives {lang=en, v=2}.
        defaultUrlParams?.toMap()?.let { defaults ->
            merged.putAll(defaults.filterKeys { !merged.containsKey(it) })
        }
        // Pagination entries are put without that check, so they overwrite caller or default
        // values with the same key.
        paginationParams?.let { merged.putAll(it.toMap()) }
        // Filtering runs after the merge, so a caller value of "" keeps the default out and then
        // drops the key itself.
        return merged.filter { it.value.isNotEmpty() }
    }

    /**
     * Renamed on the JVM because the extension above also compiles to a (Map, PaginationParams)
     * signature.
     */
    @JvmName("filterParamsOf")
    fun filterParams(params: Map<String, Any?>, paginationParams: PaginationParams? = null): Map<String, String> =
        params.mapValues { it.value?.toString().orEmpty() }.filterParams(paginationParams)

    suspend inline fun <reified Model> get(
        baseUrl: String? = baseApiUrl,
        urlString: String,
        noinline clientProvider: () -> HttpClient = { httpClient() },
        paginationParams: PaginationParams? = null,
        params: Map<String, String> = emptyMap(),
        noinline block: HttpRequestBuilder.() -> Unit = {}
    ): Result<Model> {
        return runCatching {
            val filteredParams = params.filterParams(paginationParams)
            // Only values are URL-encoded; keys are inserted as given.
            val paramsString = filteredParams.entries.joinToString("&") { "${it.key}=${it.value.encodeURLParameter()}" }

            // A null base becomes "", so urlString must then hold the full address. With no params
            // left, the URL ends in a bare "?".
            val url = "${baseUrl ?: ""}$urlString?$paramsString"

            val client = clientProvider()
            val result = client.get {
                url(url)
                // block runs after url(url), so it can add headers or replace the URL.
                block()
            }

            result.body<Model>()
        }
    }

    suspend inline fun <reified Model> post(
        baseUrl: String? = baseApiUrl,
        urlString: String,
        body: Any? = null,
        params: Map<String, String> = emptyMap(),
        noinline block: HttpRequestBuilder.() -> Unit = {},
        noinline clientProvider: () -> HttpClient = { httpClient() }
    ): Result<Model> {
        return runCatching {
            // No pagination here, but defaultUrlParams still apply.
            val filteredParams = params.filterParams()
            val paramsString = filteredParams.entries.joinToString("&") { "${it.key}=${it.value.encodeURLParameter()}" }

            val url = "${baseUrl ?: ""}$urlString?$paramsString"

            val client = clientProvider()
            val result = client.post {
                url(url)
                // setBody precedes block, so block may replace the body.
                setBody(body)
                block()
            }

            result.body<Model>()
        }
    }

    suspend inline fun <reified Model> put(
        baseUrl: String? = baseApiUrl,
        urlString: String,
        body: Any? = null,
        noinline block: HttpRequestBuilder.() -> Unit = {},
        noinline clientProvider: () -> HttpClient = { httpClient() }
    ): Result<Model> {
        return runCatching {
            val client = clientProvider()

            // put and delete add no query string, so defaultUrlParams never reach them.
            val url = "${baseUrl ?: ""}$urlString"
            val result = client.put {
                url(url)
                setBody(body)
                block()
            }

            result.body<Model>()
        }
    }

    suspend inline fun <reified Model> delete(
        baseUrl: String? = baseApiUrl,
        urlString: String,
        noinline block: HttpRequestBuilder.() -> Unit = {},
        noinline clientProvider: () -> HttpClient = { httpClient() }
    ): Result<Model> {
        return runCatching {
            val client = clientProvider()
            val url = "${baseUrl ?: ""}$urlString"
            val result = client.delete {
                url(url)
                block()
            }

            result.body<Model>()
        }
    }
}
