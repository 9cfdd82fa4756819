package mobi.ixtevan.raylibrary.features.launcher

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.belreren.mobile.multiplatform.shared.di.utils.AppSettingsContainer
import java.time.Duration
import mobi.ixtevan.raylibrary.MainActivity
import mobi.ixtevan.raylibrary.R
import mobi.ixtevan.raylibrary.authentication.model.DomainLocation
import mobi.ixtevan.raylibrary.authentication.model.DomainLocationSwitcher
import mobi.ixtevan.raylibrary.authentication.model.getActiveDomainLocation
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LauncherActivityTest {
    @get:Rule
    val compose = createAndroidComposeRule<LauncherActivity>()

    @Test
    fun welcomeThenGetStartedOpensSignIn() {
        compose.onNodeWithText("Welcome to Ray").assertExists()
        compose.onNodeWithText("Get started").performClick()
        compose.onNodeWithText("Sign in").assertExists()
    }

    @Test
    fun locationSwitchShowsTheNameMakesItActiveAndOpensMain() {
        val location = DomainLocation(5, "Harbour")
        val intent = Intent(ApplicationProvider.getApplicationContext(), LauncherActivity::class.java)
            .putExtra(ARG_LOCATION_SWITCH, DomainLocationSwitcher(location, null))
        ActivityScenario.launch<LauncherActivity>(intent).onActivity { activity ->
            assertEquals("Harbour", activity.findViewById<TextView>(R.id.location_switch_text).text.toString())
            assertEquals(location, getActiveDomainLocation())
            assertEquals("5", GlobalContext.get().get<AppSettingsContainer>().appSettings?.domainLocationId)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        }
    }
}
