/*
 * Exercises the Profile tab of the main activity against a stub API server. The @Before method
 * signs in through AuthenticationViewModel, opens the tab, takes the single MyProfileFragment and
 * its data binding, and waits until the role text is filled and loading has stopped. Every test
 * starts from that state, and @After closes the activity and stops the server. The tests cover the
 * displayed fields, the location and role dialogs together with the launcher they relaunch, the
 * companies sheet, and logging out and signing in again. chooseInLatestDialog makes the dialog
 * choices, and nextStarted reads the activity that was started.
 */
package mobi.ixtevan.raylibrary.features.my_profile

import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import com.belreren.mobile.multiplatform.features.authentication.domain.AuthenticationRepository
import com.belreren.mobile.multiplatform.shared.di.utils.AppSettingsContainer
import java.time.Duration
import kotlinx.coroutines.runBlocking
import mobi.ixtevan.raylibrary.MainActivity
import mobi.ixtevan.raylibrary.R
import mobi.ixtevan.raylibrary.authentication.model.UserRoleWrapper
import mobi.ixtevan.raylibrary.authentication.model.getActiveDomainLocation
import mobi.ixtevan.raylibrary.authentication.model.getDomainLocationsPerRole
import mobi.ixtevan.raylibrary.authentication.ui.AuthenticationViewModel
import mobi.ixtevan.raylibrary.authentication.ui.WelcomeFragment
import mobi.ixtevan.raylibrary.await
import mobi.ixtevan.raylibrary.databinding.FragmentMyProfileBinding
import mobi.ixtevan.raylibrary.features.launcher.ARG_ROLE_SWITCH
import mobi.ixtevan.raylibrary.features.launcher.LauncherActivity
import mobi.ixtevan.raylibrary.features.launcher.SHARED_PREFS_KEY_ACTIVE_ROLE
import mobi.ixtevan.raylibrary.features.my_profile.data.MyProfileRepository
import mobi.ixtevan.raylibrary.features.my_profile.ui.MyProfileFragment
import mobi.ixtevan.raylibrary.features.my_profile.ui.settings.MyProfileCompaniesBottomSheet
import mobi.ixtevan.raylibrary.launchMain
import mobi.ixtevan.raylibrary.startStubbedApp
import mobi.ixtevan.raylibrary.utils.SharedPreferencesHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.StubApiServer

@RunWith(RobolectricTestRunner::class)
class MyProfileTest {
    private lateinit var server: StubApiServer
    private lateinit var scenario: ActivityScenario<MainActivity>
    private lateinit var fragment: MyProfileFragment
    private lateinit var binding: FragmentMyProfileBinding

    /** Signs in as the app does (which fetches the user's info) and opens the Profile tab. */
    @Before
    fun openProfileSignedIn() {
        // The app starts signed out, so the session comes from the login call below.
        server = startStubbedApp(signIn = false)
        val auth = AuthenticationViewModel()
        auth.login("dana@ray.test", "ray-stub-1")
        // The tab opens only once signedIn has a value, so the fragment starts with a session in
        // place.
        await { auth.signedIn.value != null }
        scenario = launchMain("Profile")
        // Draining the main looper commits the fragment transaction. Without it, single() below
        // would not find exactly one fragment and would throw.
        shadowOf(Looper.getMainLooper()).idle()
        scenario.onActivity { fragment = it.supportFragmentManager.fragments.single() as MyProfileFragment }
        binding = DataBindingUtil.getBinding(fragment.requireView())!!
        // Both the filled role text and a false loading flag are required, because the first test
        // asserts that the progress bar starts hidden.
        await { binding.userRoleText.text.isNotEmpty() && fragment.viewModel.showLoading.value == false }
    }

    @After
    fun stop() {
        scenario.close()
        server.stop()
    }

    /**
     * Builds each row view from the latest AlertDialog's adapter and keeps its text before
     * clicking the row at index. The caller can then check the offered choices and make the pick
     * in one step.
     */
    private fun chooseInLatestDialog(index: Int): List<String> {
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        val shown = List(list.adapter.count) { (list.adapter.getView(it, null, list) as TextView).text.toString() }
        list.performItemClick(null, index, index.toLong())
        return shown
    }

    /**
     * Robolectric removes the intent it returns, so a second call gives the next one, or null if
     * there is none.
     */
    private fun nextStarted(): Intent = shadowOf(fragment.requireActivity()).nextStartedActivity

    /**
     * onActivity runs check on the main thread, and use closes the scenario afterwards even if an
     * assertion fails.
     */
    private fun <A : android.app.Activity> launch(intent: Intent, check: (A) -> Unit) =
        ActivityScenario.launch<A>(intent).use { it.onActivity(check) }

    @Test
    fun profileTabShowsTheSeededUserAndIdCard() {
        binding.run {
            assertEquals(
                listOf("Dana Reyes", "dana@ray.test", "DR", "RAY-000184", "Apartment 4B", "Northwind Labs", "Lease expires 2027-03-31", "Global", "Tenant", "Version 1.0"),
                listOf(userNameText, emailText, initialsText, idNumText, unitNameText, companyNameText, leaseExpiryText, userLocationText, userRoleText, versionTextView)
                    .map { it.text.toString() }
            )
            assertNotNull(idQrImage.drawable)
            // The progress bar is taken to be the root's first child, so adding a view in front of
            // it in the layout breaks this lookup.
            val progress = (root as ViewGroup).getChildAt(0) as ProgressBar
            assertFalse(progress.isVisible)
            fragment.viewModel.showLoading.value = true
            // The flag change reaches the views only when the pending bindings run;
            // executePendingBindings runs them immediately.
            executePendingBindings()
            assertTrue(progress.isVisible)
            // The flag is set back to false so it does not stay on for the rest of the test.
            fragment.viewModel.showLoading.value = false
        }
        assertEquals("Dana Reyes", GlobalContext.get().get<AuthenticationRepository>().getUser()?.name)
    }

    @Test
    fun switchingLocationRelaunchesAndTheNewLocationIsActiveAndSent() {
        binding.switchLocationBtn.performClick()
        // Index 1 selects the second of the three offered locations, Harbour Tower, which the
        // relaunched launcher must then show.
        assertEquals(listOf("Global", "Harbour Tower", "Riverside Campus"), chooseInLatestDialog(1))
        launch<LauncherActivity>(nextStarted()) {
            assertEquals("Harbour Tower", it.findViewById<TextView>(R.id.location_switch_text).text.toString())
        }
        // Harbour Tower carries id 2 in the seeded data, and that id must also reach the server as
        // the domain-location_id header on a later request, here the id card fetch.
        assertEquals(2, getActiveDomainLocation()?.id)
        runBlocking { GlobalContext.get().get<MyProfileRepository>().fetchIdCard() }
        assertEquals("2", server.lastHeaders.getFirst("domain-location_id"))
    }

    @Test
    fun switchingRoleShowsTheChosenRoleAndMakesItActive() {
        binding.switchRoleBtn.performClick()
        assertEquals(listOf("Tenant", "Admin"), chooseInLatestDialog(1))
        val intent = nextStarted()
        // Index 1 is Admin, and its id travels to the launcher inside the ARG_ROLE_SWITCH extra.
        assertEquals("domainAdministrator", intent.getParcelableExtra(ARG_ROLE_SWITCH, UserRoleWrapper::class.java)?.id)
        launch<LauncherActivity>(intent) {
            assertTrue(it.findViewById<android.view.View>(R.id.role_switcher_layout).isVisible)
            assertEquals("Admin", it.findViewById<TextView>(R.id.role_switch_text).text.toString())
            // The launcher is expected to start MainActivity only after some time has passed, so
            // the looper's clock is moved forward two seconds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            assertEquals(MainActivity::class.java.name, shadowOf(it).nextStartedActivity.component?.className)
        }
        // The stored active role shows that the switch was persisted and not only displayed.
        assertEquals("domainAdministrator", SharedPreferencesHelper.getString(SHARED_PREFS_KEY_ACTIVE_ROLE, null))
    }

    @Test
    fun companiesSheetListsTheUsersCompanies() {
        binding.companyNameText.performClick()
        // Idling lets the bottom sheet's show transaction commit before the child fragments are
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = fragment.childFragmentManager.fragments.single() as MyProfileCompaniesBottomSheet
        val recycler = sheet.requireView().findViewById<RecyclerView>(R.id.actions_recycler)
        assertEquals(listOf("Northwind Labs", "Blue Fjord Studio"), recycler.children.map { (it as TextView).text.toString() }.toList())
    }

    @Test
    fun logOutReturnsToWelcomeWithStorageCleared() {
        binding.textViewLogout.performClick()
        // Logging out finishes asynchronously. peek leaves the started intent queued, so
        // nextStarted can still take it below.
        await { shadowOf(fragment.requireActivity()).peekNextStartedActivity() != null }
        // All of these must be cleared: the tokens, the per-role locations and the active
        // location.
        assertNull(GlobalContext.get().get<AppSettingsContainer>().authTokens)
        assertTrue(getDomainLocationsPerRole().isEmpty())
        assertNull(getActiveDomainLocation())
        launch<LauncherActivity>(nextStarted()) { launcher ->
            assertTrue(launcher.supportFragmentManager.fragments.single() is WelcomeFragment)
        }
    }

    @Test
    fun signingInAgainAfterLogOutSucceeds() {
        binding.textViewLogout.performClick()
        await { shadowOf(fragment.requireActivity()).peekNextStartedActivity() != null }
        val auth = AuthenticationViewModel()
        auth.login("dana@ray.test", "ray-stub-1")
        // The wait also ends on an error, so a failed login stops waiting instead of hanging. The
        // assertion then requires that no error was set.
        await { auth.signedIn.value != null || auth.error.value != null }
        assertNull(auth.error.value)
    }
}
