/*
 * Signs users in against an OpenID Connect provider and attaches response hooks to the shared HTTP
 * client. On construction, and again in login when the OIDC client, its client id or its endpoints
 * are missing, the provider's discovery document is fetched and kept in oidcClient. login reads
 * the token endpoint from that discovery data and posts a password-grant form there, decoding the
 * reply into a Token.
 */
package com.belreren.mobile.multiplatform.features.authentication.data.source

import com.belreren.mobile.multiplatform.features.authentication.data.model.Token
import com.belreren.mobile.multiplatform.shared.data.models.ApiConstants
import com.belreren.mobile.multiplatform.shared.utils.ApiServices
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.HttpRequestPipeline
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpReceivePipeline
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.ParametersBuilder
import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.publicvalue.multiplatform.oidc.OpenIdConnectClient

class AuthenticationApiImplementation(
    httpClient: () -> HttpClient,
    baseApiUrl: String? = null,
    private val discoveryUrl: String
) : ApiServices(httpClient, baseApiUrl), AuthenticationApiServices, KoinComponent {

    /**
     * Holds the discovered OIDC client; stays null until a discovery succeeds.
     */
    private var oidcClient: OpenIdConnectClient? = null

    init {
        runBlocking {
            if (oidcClient == null || oidcClient?.config?.discoveryUri != "$discoveryUrl/.well-known/openid-configuration") {
                createOrFetchOidcInfo()
            }
        }
    }

    override suspend fun login(email: String, password: String): Result<Token> {
        // Retries discovery lazily, so a provider that was unreachable at construction can still
        // be used later.
        if (oidcClient == null || oidcClient?.config?.clientId == null || oidcClient?.config?.endpoints == null) {
            createOrFetchOidcInfo()
        }
        // If discovery failed again, both null checks return the same generic failure instead of
        // throwing.
        val client = oidcClient ?: return Result.failure(Exception("please try again later"))
        val tokenEndpoint = client.config.endpoints?.tokenEndpoint
            ?: return Result.failure(Exception("please try again later"))
        val formData = FormDataContent(
            ParametersBuilder().apply {
                append("grant_type", "password")
                append("username", email)
                append("password", password)
                append("scope", "openid profile email")
            }.build()
        )
        // Any exception from building, sending or decoding the request is returned as
        // Result.failure rather than thrown.
        return kotlin.runCatching {
            val params = filterParams(emptyMap())
            // the token endpoint is always followed by '?' and the filtered query parameters
            val requestUrl = tokenEndpoint + '?' + params.map { "${it.key}=${it.value}" }.joinToString("&")
            val requestBuilder = HttpRequestBuilder().apply {
                url(requestUrl)
                setBody(formData)
                method = HttpMethod.Post
            }
            val httpResponse = HttpStatement(requestBuilder, httpClient()).execute()
            httpResponse.body<Token>()
        }
    }

    override suspend fun logout(): Result<Unit> {
        TODO("Not yet implemented")
    }

    override suspend fun refreshToken(): Result<Unit> {
        TODO("Not yet implemented")
    }

    override suspend fun test(): Result<Unit> {
        TODO("Not yet implemented")
    }

    override suspend fun unauthenticatedInterceptor(intercept: suspend () -> Unit) {

        httpClient().apply {
            // Runs after each response is received; a 401 only triggers the callback, and the
            // response still flows on to the caller.
            receivePipeline.intercept(HttpReceivePipeline.After) { response ->
                if (response.status == HttpStatusCode.Unauthorized) {
                    intercept()
                }
            }
        }
    }

    override fun refreshTokenInterceptor(intercept: () -> Boolean) {
        httpClient().apply {
            // Runs before every request; when the predicate returns true, refreshToken is awaited
            // before the request proceeds.
            requestPipeline.intercept(HttpRequestPipeline.Before) {
                if (intercept()) {
                    refreshToken()
                }
            }
        }
    }

    private suspend fun createOrFetchOidcInfo(): Result<Unit> = runCatching {
        // For a discoveryUrl of "base" this yields "base/.well-known/openid-configuration";
        // because also runs discover before the assignment, a failed discovery leaves the previous
        // oidcClient in place and the error inside the returned Result.
        oidcClient = OpenIdConnectClient(discoveryUri = "$discoveryUrl/.well-known/openid-configuration") {
            clientId = get<ApiConstants>().authenticationData.clientId
        }.also { it.discover() }
    }
}
