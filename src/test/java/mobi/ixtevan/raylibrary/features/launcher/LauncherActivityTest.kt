/*
 * Drives LauncherActivity against StubApiServer with the app started signed out. The sign-in flow
 * runs through Compose screens. Sign-in success is judged by auth tokens in Koin's
 * AppSettingsContainer and by the next activity Robolectric records as started. Every test must
 * call launch, because @After closes the lateinit scenario. The location-switch test passes a
 * DomainLocationSwitcher extra and then checks the header on an API call.
 */
package mobi.ixtevan.raylibrary.features.launcher

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.belreren.mobile.multiplatform.features.community.shared.data.source.CommunityApiServices
import com.belreren.mobile.multiplatform.shared.di.utils.AppSettingsContainer
import java.time.Duration
import kotlinx.coroutines.runBlocking
import mobi.ixtevan.raylibrary.MainActivity
import mobi.ixtevan.raylibrary.R
import mobi.ixtevan.raylibrary.authentication.model.DomainLocation
import mobi.ixtevan.raylibrary.authentication.model.DomainLocationSwitcher
import mobi.ixtevan.raylibrary.authentication.model.getActiveDomainLocation
import mobi.ixtevan.raylibrary.authentication.ui.SignInFragment
import mobi.ixtevan.raylibrary.await
import mobi.ixtevan.raylibrary.startStubbedApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubApiServer

@RunWith(RobolectricTestRunner::class)
class LauncherActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private lateinit var server: StubApiServer
    /**
     * Set by launch's onActivity callback; the tests read it for shadows and views.
     */
    private lateinit var activity: Activity
    private lateinit var scenario: ActivityScenario<LauncherActivity>

    @Before
    fun pointTheAppAtTheStubServer() {
        // Signed out, so no auth tokens exist before a test signs in.
        server = startStubbedApp(signIn = false)
    }

    @After
    fun stop() {
        scenario.close()
        server.stop()
    }

    private fun launch(intent: Intent = Intent(ApplicationProvider.getApplicationContext(), LauncherActivity::class.java)) {
        scenario = ActivityScenario.launch<LauncherActivity>(intent).onActivity { activity = it }
    }

    /**
     * Goes from the welcome screen to the sign-in form, fills it and submits.
     */
    private fun signIn(password: String) {
        launch()
        compose.onNodeWithText("Welcome to Ray").assertExists()
        compose.onNodeWithText("Get started").performClick()
        compose.onNodeWithText("Email").performTextInput("dana@ray.test")
        compose.onNodeWithText("Password").performTextInput(password)
        compose.onNodeWithText("Sign in").performClick()
    }

    @Test
    fun signInWithTheSeededUserOpensMain() {
        signIn("ray-stub-1")
        // peekNextStartedActivity does not consume the intent, so nextStartedActivity can still
        // read it afterwards.
        await { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertNotNull(GlobalContext.get().get<AppSettingsContainer>().authTokens)
    }

    @Test
    fun getStartedOpensSignInAfterRecreation() {
        launch()
        // Recreating the activity first checks that the welcome screen still leads to the sign-in
        // form.
        scenario.recreate()
        compose.onNodeWithText("Get started").performClick()
        compose.onNodeWithText("Email").assertExists()
    }

    @Test
    fun wrongPasswordStaysWithAnError() {
        signIn("wrong")
        // single fails unless exactly one SignInFragment is attached.
        val signInFragment = (activity as LauncherActivity).supportFragmentManager.fragments.single { it is SignInFragment } as SignInFragment
        await { signInFragment.viewModel.error.value != null }
        // The error string held by the view model must be shown on screen.
        compose.onNodeWithText(signInFragment.viewModel.error.value!!).assertExists()
        assertNull(GlobalContext.get().get<AppSettingsContainer>().authTokens)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun locationSwitchShowsTheNameMakesItActiveAndSendsItsId() {
        val location = DomainLocation(5, "Harbour")
        launch(
            Intent(ApplicationProvider.getApplicationContext(), LauncherActivity::class.java)
                .putExtra(ARG_LOCATION_SWITCH, DomainLocationSwitcher(location, null))
        )
        assertEquals("Harbour", activity.findViewById<TextView>(R.id.location_switch_text).text.toString())
        assertEquals(location, getActiveDomainLocation())
        // A news call goes through the app's API stack, so the server records the headers of a
        // real request.
        runBlocking { GlobalContext.get().get<CommunityApiServices>().getNews(null) }
        // The active location's id 5 is sent as the "domain-location_id" header.
        assertEquals("5", server.lastHeaders?.getFirst("domain-location_id"))
        // Main-looper time is advanced two seconds, after which the launcher is expected to have
        // started MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
