/*
 * Drives the launcher's server picker through Compose under Robolectric. openCustomSettings sets
 * the EU URLs, long-presses the launcher layout and walks the menu from "EU" to "Custom"; each
 * test then fills the custom form and presses Save. The first test expects the typed main URL,
 * authentication URL and domain id to be stored, a tenant id built from the domain id, and the
 * launcher to start itself again. The second expects a blank main URL to be refused with a toast,
 * with nothing stored and nothing started.
 */
package mobi.ixtevan.raylibrary.features.launcher

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import mobi.ixtevan.raylibrary.Domain.DomainManager
import mobi.ixtevan.raylibrary.R
import mobi.ixtevan.raylibrary.authentication.model.RayUrls
import mobi.ixtevan.raylibrary.utils.RayUrlServer
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SelectServerTest {
    @get:Rule
    val compose = createAndroidComposeRule<LauncherActivity>()

    private fun openCustomSettings() {
        // The following click looks for a node labelled "EU", and it relies on the EU set being
        // active at this point.
        RayUrlServer.setUrls(RayUrls.EU)
        compose.activity.findViewById<android.view.View>(R.id.launcher_layout).performLongClick()
        compose.onNodeWithText("EU").performClick()
        compose.onNodeWithText("Custom").performClick()
    }

    @Test
    fun saveStoresCustomServerAndRestartsTheLauncher() {
        openCustomSettings()
        compose.onNodeWithText("MainUrl").performTextInput("http://127.0.0.1:8080")
        compose.onNodeWithText("AuthenticationUrl").performTextInput("http://127.0.0.1:8080/auth")
        compose.onNodeWithText("DomainID").performTextInput("42")
        compose.onNodeWithText("Save").performScrollTo().performClick()
        compose.waitForIdle()

        assertEquals("http://127.0.0.1:8080", RayUrlServer.getMainUrlRaw())
        assertEquals("http://127.0.0.1:8080/auth", RayUrlServer.getAuthenticationUrl())
        assertEquals("42", DomainManager.getActiveDomainId())
        // The expected tenant id is the domain id with a "domain_" prefix, so a domain id of 42
        // gives domain_42.
        assertEquals("domain_42", RayUrlServer.getTenantId())
        val restarted = shadowOf(compose.activity).nextStartedActivity
        assertEquals(LauncherActivity::class.java.name, restarted.component?.className)
    }

    @Test
    fun blankMainUrlIsRefusedAndNothingIsStored() {
        openCustomSettings()
        compose.onNodeWithText("DomainID").performTextInput("42")
        compose.onNodeWithText("Save").performScrollTo().performClick()

        assertEquals("Please enter a valid URL", ShadowToast.getTextOfLatestToast())
        // A null domain id and no next started activity show that the refusal comes before
        // anything is written or the launcher restarts.
        assertEquals(null, DomainManager.getActiveDomainId())
        assertEquals(null, shadowOf(compose.activity).nextStartedActivity)
    }
}
