/*
 * Base for Robolectric tests that run the shared module against a local stub API. Before each test
 * it starts the server and builds the dependency graph pointed at it. After each test it stops
 * both. Tests pull their objects from the graph through koin.
 */
package com.belreren.mobile.multiplatform

import androidx.test.core.app.ApplicationProvider
import com.belreren.mobile.multiplatform.features.authentication.domain.usecases.LoginUseCase
import com.belreren.mobile.multiplatform.shared.data.models.ApiConstants
import com.belreren.mobile.multiplatform.shared.data.models.AuthenticationData
import com.belreren.mobile.multiplatform.shared.data.source.local.encrypted.EncryptedStorage
import com.belreren.mobile.multiplatform.shared.di.utils.initKoin
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.server.StubApiServer

/** Starts the stub API server on a free port and joins the shared module against it, as initKoin does. */
@RunWith(RobolectricTestRunner::class)
abstract class StubServerTest {
    lateinit var server: StubApiServer
    val base get() = "http://127.0.0.1:${server.port}"
    val storage get() = koin<EncryptedStorage>()

    @Before
    fun startServer() {
        // Port 0 lets the system pick a free port, which base then reads back from the server.
        server = StubApiServer.start(0)
        rebuild()
    }

    @After
    fun stopServer() {
        // The graph is stopped before the server, leaving nothing running for the next test's
        // startServer.
        stopKoin()
        server.stop()
    }

    /**
     * Both the API base URL and the discovery URL point at the stub, so every request from the
     * built clients reaches it.
     */
    fun rebuild() = initKoin(apiConstants = ApiConstants(base, "1", AuthenticationData(CLIENT_ID, CLIENT_SECRET), "tests", "en", "1.0", "request-1")) {
        androidContext(ApplicationProvider.getApplicationContext())
        properties(mapOf("discoveryUrl" to base))
    }

    fun signIn() {
        runBlocking { LoginUseCase().login(EMAIL, PASSWORD).getOrThrow() }
        // The graph is built again after login so its clients pick up the stored token. The bearer
        // header test relies on this.
        rebuild()
    }

    inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

    companion object {
        const val EMAIL = "dana@ray.test"
        const val PASSWORD = "ray-stub-1"
        const val CLIENT_ID = "ray-mobile"
        const val CLIENT_SECRET = "ray-mobile-secret"
    }
}
