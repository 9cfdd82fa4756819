/*
 * Checks sign-in, sign-out and request headers against the stub server, and the mapping of HTTP
 * results to NetworkErrors. Tests reach the stub through the use cases and the clients in the
 * graph. signIn and rebuild in the base class decide which token those clients carry.
 */
package com.belreren.mobile.multiplatform.features.authentication

import com.belreren.mobile.multiplatform.StubServerTest
import com.belreren.mobile.multiplatform.features.authentication.data.model.Token
import com.belreren.mobile.multiplatform.features.authentication.domain.AuthenticationRepository
import com.belreren.mobile.multiplatform.features.authentication.domain.usecases.ChangeDomainLocationUseCase
import com.belreren.mobile.multiplatform.features.authentication.domain.usecases.LoginUseCase
import com.belreren.mobile.multiplatform.features.authentication.domain.usecases.LogoutUseCase
import com.belreren.mobile.multiplatform.features.authentication.domain.usecases.TransferTokensUseCase
import com.belreren.mobile.multiplatform.features.community.shared.data.source.CommunityApiServices
import com.belreren.mobile.multiplatform.shared.data.models.networkErrors.NetworkErrors
import com.belreren.mobile.multiplatform.shared.di.utils.createHttpClient
import com.belreren.mobile.multiplatform.shared.domain.model.user.RayUser
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Base64

class AuthenticationJobsTest : StubServerTest() {
    private val repository get() = koin<AuthenticationRepository>()

    @Test
    fun signInStoresTokensAndAWrongPasswordLeavesThem() = runBlocking {
        assertTrue(LoginUseCase().login(EMAIL, PASSWORD).isSuccess)
        val token = storage.token
        assertNotNull(token)
        // A wrong password and an unknown account both fail through loginIOS, which exposes the
        // failure through its error.
        assertNotNull(LoginUseCase().loginIOS(EMAIL, "wrong").error)
        assertNotNull(LoginUseCase().loginIOS("omar@ray.test", PASSWORD).error)
        // The failed attempts leave the stored token as it was.
        assertEquals(token, storage.token)
    }

    @Test
    fun signOutClearsStorageAndAny401SignsOut() = runBlocking {
        signIn()
        repository.saveUserInfo(RayUser(1, "Dana Reyes", EMAIL))
        assertEquals(RayUser(1, "Dana Reyes", EMAIL), repository.getUser())
        assertTrue(LogoutUseCase().logout().isSuccess)
        assertNull(storage.token)
        assertNull(storage.rayUser)
        // A token the stub rejects is planted and the graph is rebuilt, so the next request gets a
        // 401.
        storage.token = Token("revoked", "revoked", "revoked")
        rebuild()
        assertTrue(koin<CommunityApiServices>().getNews(null).isFailure)
        // The 401 alone clears the stored token, just as a sign-out does.
        assertNull(storage.token)
    }

    @Test
    fun signInSendsClientCredentialsAndTheRebuiltClientTheBearerToken() = runBlocking {
        LoginUseCase().login(EMAIL, PASSWORD).getOrThrow()
        // The Basic credentials are the client id and secret joined by a colon, Base64 encoded.
        val basic = Base64.getEncoder().encodeToString("$CLIENT_ID:$CLIENT_SECRET".toByteArray())
        assertEquals("Basic $basic", server.lastHeaders.getFirst("Authorization"))
        // Rebuilt so the client now sends the bearer id token from storage.
        rebuild()
        assertTrue(koin<CommunityApiServices>().getNews(null).isSuccess)
        assertEquals("Bearer ${storage.token?.idToken}", server.lastHeaders.getFirst("Authorization"))
    }

    @Test
    fun requestsCarryTheTransferredSessionLanguageAndLocation() = runBlocking {
        TransferTokensUseCase().transferTokens("session-1", "device-1")
        repository.changeLanguage("de")
        ChangeDomainLocationUseCase().changeDomainLocation("12")
        signIn()
        koin<CommunityApiServices>().getNews(null).getOrThrow()
        // Session and device come from the transferred tokens. Language and location come from the
        // latest calls.
        assertEquals(listOf("session-1", "device-1", "de", "12"), listOf("X-Session", "x-device-uid", "x-lang", "domain-location_id").map { server.lastHeaders.getFirst(it) })
        repository.changeLanguage("fr")
        ChangeDomainLocationUseCase().changeDomainLocation("7")
        koin<CommunityApiServices>().getNews(null).getOrThrow()
        // The changed values reach the next request without a rebuild, so these headers are read
        // for each request.
        assertEquals(listOf("fr", "7"), listOf("x-lang", "domain-location_id").map { server.lastHeaders.getFirst(it) })
    }

    @Test
    fun networkErrorsMapStatusesBodiesAndFailures() = runBlocking {
        // With expectSuccess false, error responses are returned instead of thrown, so their
        // mapping can be checked directly.
        val client = createHttpClient(koin(), koin(), koin(), appSettingsContainer = koin(), expectSuccess = false)
        val notFound = NetworkErrors.fromIntToRayApiError(client.get("$base/api/v1/Nope")) as NetworkErrors.GeneralError
        assertEquals("Not found" to "No endpoint /api/v1/Nope", notFound.title to notFound.message)
        assertEquals(listOf<Any?>("GET", 404, "$base/api/v1/Nope"), notFound.metaData?.run { listOf(methodType, statusCode, endPointHook) })
        // This test never signs in, so the news call gets a 401 and maps to Unauthorized.
        assertEquals(NetworkErrors.Unauthorized, NetworkErrors.fromIntToRayApiError(client.get("$base/api/v1/news/get")))
        // A successful response maps to null.
        assertNull(NetworkErrors.fromIntToRayApiError(client.get("$base/.well-known/openid-configuration")))
        // The graph's default client throws on the same 404, carrying the error body's message.
        assertEquals("No endpoint /api/v1/Nope", runCatching { koin<HttpClient>().get("$base/api/v1/Nope") }.exceptionOrNull()?.message)
        // A body that is not a Token fails as Parsing.
        assertEquals(NetworkErrors.Parsing, runCatching { koin<HttpClient>().get("$base/.well-known/openid-configuration").body<Token>() }.exceptionOrNull())
        server.stop()
        // With the server gone the request cannot connect, and it fails as NoInternet.
        assertEquals(NetworkErrors.NoInternet, koin<CommunityApiServices>().getNews(null).exceptionOrNull())
    }
}
