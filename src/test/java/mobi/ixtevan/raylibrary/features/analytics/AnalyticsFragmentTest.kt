/*
 * Opens the Analytics tab of MainActivity under Robolectric and checks two things. First, the
 * WebView is asked to load the portal URL built from the first configured URL and the tenant id.
 * Second, the WebViewClient's page callbacks switch the view model's loading flag. Robolectric's
 * WebView shadow only records loadUrl and fetches nothing, so the closed loopback port is never
 * contacted.
 */
package mobi.ixtevan.raylibrary.features.analytics

import android.os.Looper
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import mobi.ixtevan.raylibrary.MainActivity
import mobi.ixtevan.raylibrary.R
import mobi.ixtevan.raylibrary.authentication.model.RayUrls
import mobi.ixtevan.raylibrary.selectTab
import mobi.ixtevan.raylibrary.utils.RayUrlServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AnalyticsFragmentTest {
    @Test
    fun analyticsTabLoadsThePortalForTheTenantAndFollowsThePage() {
        // Only the first of the four URLs is set, because the portal address is built from it; the
        // rest are left blank.
        RayUrlServer.setUrls(RayUrls.Custom("http://127.0.0.1:9", "", "", ""))
        // The tenant id is set before the activity is built, so the fragment reads it when it
        // creates its URL.
        RayUrlServer.setTenantId("domain_7")
        // setup takes the activity through create, start and resume and makes it visible, so the
        // bottom navigation exists for selectTab.
        val activity: FragmentActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.selectTab("Analytics")
        // The fragment transaction and the WebView load are posted to the main looper, so it has
        // to run before they can be checked.
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.main_container) as AnalyticsFragment
        val webView = activity.findViewById<WebView>(R.id.web_view)
        val url = "http://127.0.0.1:9/portal?embedded=1&tenant_id=domain_7"
        assertEquals(url, shadowOf(webView).lastLoadedUrl)

        // The client's callbacks are called directly to stand in for a page load, since the shadow
        // WebView never reports progress by itself.
        webView.webViewClient.onPageStarted(webView, url, null)
        shadowOf(Looper.getMainLooper()).idle()
        // Idling first lets the update reach showLoading before it is read: true after the page
        // starts, and false once it finishes.
        assertEquals(true, fragment.viewModel.showLoading.value)
        webView.webViewClient.onPageFinished(webView, url)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, fragment.viewModel.showLoading.value)
    }
}
