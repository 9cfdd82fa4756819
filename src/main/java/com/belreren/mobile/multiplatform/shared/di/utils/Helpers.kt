/*
 * Builds the shared Ktor HttpClient from an engine, the API constants and the stored settings
 * container. Every request gets JSON content headers plus language, platform, version and agent
 * headers, and also session and location headers when storage holds them. Failed responses pass
 * through a validator that maps them to NetworkErrors. Authentication is either basic client
 * credentials or bearer tokens, depending on whether a token is stored when the client is built.
 */
package com.belreren.mobile.multiplatform.shared.di.utils

import com.belreren.mobile.multiplatform.shared.data.models.ApiConstants
import com.belreren.mobile.multiplatform.shared.data.models.networkErrors.NetworkErrors
import com.belreren.mobile.multiplatform.shared.utils.logMessage
import com.belreren.mobile.multiplatform.shared.utils.platformName
import io.ktor.client.HttpClient
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.HttpResponseValidator
import io.ktor.client.plugins.auth.Auth
import io.ktor.client.plugins.auth.providers.BasicAuthCredentials
import io.ktor.client.plugins.auth.providers.basic
import io.ktor.client.plugins.auth.providers.bearer
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.request.HttpRequest
import io.ktor.client.request.accept
import io.ktor.client.request.headers
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json

fun createHttpClient(
    httpClientEngine: HttpClientEngine,
    json: Json = Json {
        isLenient = true
        ignoreUnknownKeys = true
        prettyPrint = true
    },
    apiConstants: ApiConstants,
    enableNetworkLogs: Boolean = false,
    appSettingsContainer: AppSettingsContainer,
    expectSuccess: Boolean = true,
    responseValidator: suspend Throwable.(HttpRequest) -> Unit = {
        if (this is ClientRequestException) {
            // A client-error exception is mapped from its response first; if that gives null, it
            // falls through to the general mapping below, and if both give null this lambda throws
            // nothing itself.
            this.response.let { response ->
                NetworkErrors.fromIntToRayApiError(response)?.let { throw it }
            }
        }
        NetworkErrors.fromExceptionToRayApiError(this)?.let {
            throw it
        }
    },
) = HttpClient(httpClientEngine) {
    defaultRequest {
        // The block runs for each request, so x-lang follows the currently stored language and
        // falls back to apiConstants.xLang when settings or language are absent.
        headers {
            contentType(ContentType.Application.Json)
            accept(ContentType.Application.Json)
            set(
                "x-lang",
                appSettingsContainer.appSettings?.language?.code ?: apiConstants.xLang
            )
            set("x-platform", platformName)
            set("x-universal-version", apiConstants.xUniversalVersion)
            set("x-foo-request-id", apiConstants.xFooRequestId)
            set("x-agent", apiConstants.xAgent)
            // Session and device headers are added only when a legacy token is stored.
            appSettingsContainer.legacyToken?.let { legacyToken ->
                set("X-Session", legacyToken.xSession)
                set("x-device-uid", legacyToken.xDeviceUid)
            }
            // The location header needs both stored settings and a non-null domainLocationId.
            appSettingsContainer.appSettings?.let { domainSettings ->
                domainSettings.domainLocationId?.let { domainLocationId ->
                    set("domain-location_id", domainLocationId)
                }
            }
        }
    }
    // With expectSuccess true, responses with status 300 or above raise exceptions that reach the
    // validator below.
    this.expectSuccess = expectSuccess
    HttpResponseValidator {
        handleResponseExceptionWithRequest(responseValidator)
    }

    install(ContentNegotiation) {
        json(json)
    }
    install(Auth) {
        // Storage is read once, when the client is built: a client built without a token sends
        // basic credentials on every request and does not switch to bearer later.
        if (appSettingsContainer.authTokens == null) {
            basic {
                // Sent up front: waiting for a 401 challenge would run the sign-out-on-401 interceptor.
                sendWithoutRequest { true }
                credentials {
                    BasicAuthCredentials(
                        username = apiConstants.authenticationData.clientId,
                        password = apiConstants.authenticationData.clientSecret
                    )
                }
            }
        } else {
            bearer {
                // Storage is read again here; loadTokens is registered only if a token is still
                // present.
                appSettingsContainer.authTokens?.let {
                    loadTokens { it } // Returns the tokens read from encrypted storage
                }
            }
        }
    }
    if (enableNetworkLogs) {
        install(Logging) {
            logger = object : Logger {
                override fun log(message: String) {
                    // Each line of a multi-line message is logged as its own entry.
                    message.lines().forEach {
                        logMessage("KtorLogger", it)
                    }
                }
            }
            level = LogLevel.ALL
            filter { request -> return@filter true }
            // Masks the Authorization header in logs, covering both the basic credentials and the
            // bearer token.
            sanitizeHeader { header -> header == HttpHeaders.Authorization }
        }
    }
}
