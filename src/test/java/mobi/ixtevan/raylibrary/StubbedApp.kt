/*
 * Holds shared test helpers for pointing the app at a stub API server, optionally signing in,
 * opening MainActivity on a named bottom tab and polling the main looper until a condition holds.
 * startStubbedApp sets the URLs, sets up Koin, logs in and sets up Koin again, so every test that
 * uses it begins signed in against its own server. Any test that uses await has to change state on
 * the main thread, and await runs Robolectric's paused main looper between checks so that this
 * work can happen.
 */
package mobi.ixtevan.raylibrary

import android.app.Activity
import android.os.Looper
import androidx.core.view.children
import androidx.test.core.app.ActivityScenario
import com.belreren.mobile.multiplatform.StubServerTest.Companion.EMAIL
import com.belreren.mobile.multiplatform.StubServerTest.Companion.PASSWORD
import com.belreren.mobile.multiplatform.features.authentication.domain.usecases.LoginUseCase
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.runBlocking
import mobi.ixtevan.raylibrary.authentication.model.RayUrls
import mobi.ixtevan.raylibrary.utils.RayUrlServer
import org.robolectric.Shadows.shadowOf
import stubs.server.StubApiServer

fun pointAppAt(base: String) {
    // The same base is used for all four URLs, so every endpoint the app calls reaches one server.
    RayUrlServer.setUrls(RayUrls.Custom(base, base, base, base))
    // setupKoin runs after setUrls, so whatever it builds is created after the new URLs are in
    // place.
    App.setupKoin()
}

/** Starts the stub API server on a free port, points the app at it and, if [signIn], signs in as the seeded user. */
fun startStubbedApp(signIn: Boolean = true): StubApiServer = StubApiServer.start(0).also {
    pointAppAt("http://127.0.0.1:${it.port}")
    if (signIn) {
        // login suspends, hence runBlocking; getOrThrow turns a failed login into a test failure
        // instead of a silently signed-out app.
        runBlocking { LoginUseCase().login(EMAIL, PASSWORD).getOrThrow() }
        // Koin is set up once more after the sign-in, so what it builds now is created after the
        // login.
        App.setupKoin()
    }
}

fun Activity.selectTab(title: String) {
    val navigation = findViewById<BottomNavigationView>(R.id.bottom_navigation)
    // first throws if no menu item has this exact title; setting selectedItemId selects the item
    // the way a tap does, so the tab's selection handling runs.
    navigation.selectedItemId = navigation.menu.children.first { it.title == title }.itemId
}

/**
 * The tab is chosen inside onActivity, right after the launch, on the activity's thread.
 */
fun launchMain(tab: String): ActivityScenario<MainActivity> = ActivityScenario.launch(MainActivity::class.java).onActivity { it.selectTab(tab) }

/** Idles the main looper until [condition] holds, for about twenty seconds at most. */
fun await(condition: () -> Boolean) {
    // Each round idles the looper and then checks, so a condition that is already true returns
    // after one idle with no sleep; 200 rounds with 100 ms sleeps give about 20 seconds of waiting
    // before the assertion.
    repeat(200) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(100)
    }
    throw AssertionError("condition not met")
}
