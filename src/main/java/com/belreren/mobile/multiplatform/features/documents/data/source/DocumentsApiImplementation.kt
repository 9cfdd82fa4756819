/*
 * Fetches document categories, the documents of one category and one document's raw bytes from an
 * HTTP API using Ktor. Each call joins the inherited base URL, a fixed path and query parameters
 * that first go through filterParams, then gets a client from the supplied factory and runs a GET
 * request. The response body is deserialized into the requested type, and any exception is
 * returned as a failed Result instead of being thrown.
 */
package com.belreren.mobile.multiplatform.features.documents.data.source

import com.belreren.mobile.multiplatform.features.documents.data.model.DocumentCategoryDTO
import com.belreren.mobile.multiplatform.features.documents.data.model.DocumentDTO
import com.belreren.mobile.multiplatform.shared.data.models.RayApiParams
import com.belreren.mobile.multiplatform.shared.utils.ApiServices
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod

/**
 * The constructor arguments are only passed to ApiServices, so methods read baseApiUrl, httpClient
 * and filterParams from there.
 */
class DocumentsApiImplementation(
    httpClient: () -> HttpClient,
    baseApiUrl: String? = null,
    defaultUrlParams: RayApiParams
):ApiServices(
    httpClient,
    baseApiUrl,
    defaultUrlParams
), DocumentsApiServices{

    override suspend fun getCategories(): Result<List<DocumentCategoryDTO>> {
        val path = "/api/v1/Documents/GetCategories"
        val apiUrl = baseApiUrl
        val urlParams = emptyMap<String, String>()
        // Exceptions from building the request, the network call or body deserialization all end
        // up as Result.failure.
        return runCatching {
            val params = filterParams(urlParams, null)
            // Query string is built as "key=value" pairs joined with '&'
            val url = "$apiUrl$path?" + params.map { "${it.key}=${it.value}" }.joinToString("&")
            // The factory is invoked on each request, so each call uses whatever client the lambda
            // returns at that time.
            val client = httpClient()
            val response = HttpStatement(HttpRequestBuilder().apply {
                url(url)
                method = HttpMethod.Get
            }, client).execute()
            // The body is decoded as a JSON list of category DTOs, relying on the client's
            // configured content negotiation.
            response.body<List<DocumentCategoryDTO>>()
        }
    }

    override suspend fun getDocuments(categoryId : Int): Result<List<DocumentDTO>> {
        val path = "/api/v1/Documents/GetDocuments"
        // For example, categoryId 7 yields the query "category_id=7".
        val urlParams = mapOf("category_id" to categoryId.toString())
        val apiUrl = baseApiUrl
        return runCatching {
            val params = filterParams(urlParams, null)
            val url = "$apiUrl$path?" + params.map { "${it.key}=${it.value}" }.joinToString("&")
            val client = httpClient()
            val response = HttpStatement(HttpRequestBuilder().apply {
                url(url)
                method = HttpMethod.Get
            }, client).execute()
            response.body<List<DocumentDTO>>()
        }
    }

    override suspend fun getDocument(documentId : Int): Result<ByteArray> {
        val path = "/api/v1/Documents/GetDocument"
        val urlParams = mapOf("id" to documentId.toString())
        val apiUrl = baseApiUrl
        return runCatching {
            val params = filterParams(urlParams, null)
            val url = "$apiUrl$path?" + params.map { "${it.key}=${it.value}" }.joinToString("&")
            val client = httpClient()
            val response = HttpStatement(HttpRequestBuilder().apply {
                url(url)
                headers {
                    // Asks the server for PDF content; the body is then read as bytes without any
                    // decoding.
                    append("Accept", "application/pdf")
                }
                method = HttpMethod.Get
            }, client).execute()
            response.body<ByteArray>()
        }
    }

}
