/*
 * Defines the error values the network layer reports and two mappers that build them: one from an
 * HTTP response, one from a thrown exception. The response mapper returns null for status 200,
 * Unauthorized for 401, and otherwise a GeneralError carrying the server's title and message plus
 * request metadata. The exception mapper sorts I/O, serialization and response exceptions into
 * NoInternet, Parsing and ResponseError, and returns null for anything else.
 */
package com.belreren.mobile.multiplatform.shared.data.models.networkErrors

import io.ktor.client.call.body
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.request
import java.io.IOException

/**
 * Extending Throwable lets each case be thrown and caught as well as returned.
 */
sealed class NetworkErrors : Throwable() {

    data object ResponseError : NetworkErrors()

    data object Unauthorized : NetworkErrors()

    data object NoInternet : NetworkErrors()

    data object Parsing : NetworkErrors()

    data class GeneralError(val title : String? = null, override val message: String, val metaData: MetaDataInfo? = null) : NetworkErrors()

    companion object {
        /**
         * Only status 200 counts as success; any other code, such as 204 or 404, becomes a
         * GeneralError, except 401. It suspends because it reads the response body.
         */
        suspend fun fromIntToRayApiError(response: HttpResponse): NetworkErrors? {
            return when (response.status.value) {
                200 -> {
                    null
                }
                401 -> {
                    Unauthorized
                }
                else -> {
                    // A body that fails to parse as BaseErrorResponse (the validator rethrows that as
                    // Parsing, a Throwable) becomes null, so the title
                    // stays null and the fallback message is used.
                    val errorBaseResponse = try {
                        response.call.body<BaseErrorResponse>()
                    } catch (e: Throwable) {
                        null
                    }

                    // Records the request URL, HTTP method, status code and raw body text so the
                    // GeneralError can show which call failed.
                    val metaDataInfo = MetaDataInfo(
                        endPointHook = response.request.url.toString(),
                        methodType = response.request.method.value,
                        statusCode = response.status.value,
                        responseBody = response.bodyAsText()
                    )

                    GeneralError(
                        title = errorBaseResponse?.error?.title,
                        message = errorBaseResponse?.error?.message ?: "Something went wrong",
                        metaData = metaDataInfo
                    )
                }
            }
        }

        /**
         * Unmatched exception types return null, so the caller must decide how to handle them.
         */
        fun fromExceptionToRayApiError(exception: Throwable): NetworkErrors? {
            return when (exception) {
                is IOException -> {
                    NoInternet
                }

                is kotlinx.serialization.SerializationException -> {
                    Parsing
                }

                is io.ktor.serialization.JsonConvertException -> {
                    Parsing
                }

                is io.ktor.client.plugins.ResponseException -> {
                    ResponseError
                }

                else -> {
                    null
                }
            }
        }
    }
}
