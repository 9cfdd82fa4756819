/*
 * Decides where the app starts from intent extras and saved state. A location-switch extra shows
 * the location name, makes that location active and opens MainActivity after a short delay. A
 * role-switch extra does the same but stores the role id in shared preferences. Without either,
 * stored auth tokens lead straight to MainActivity. With no tokens, the welcome screen is shown,
 * and it hands over to sign-in. A long press on the launcher layout opens a server-selection
 * dialog that can restart this activity in a fresh task.
 */
package mobi.ixtevan.raylibrary.features.launcher

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.activity.ComponentDialog
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.IntentCompat
import androidx.fragment.app.Fragment
import com.belreren.mobile.multiplatform.shared.di.utils.AppSettingsContainer
import mobi.ixtevan.raylibrary.MainActivity
import mobi.ixtevan.raylibrary.R
import mobi.ixtevan.raylibrary.authentication.model.DomainLocationSwitcher
import mobi.ixtevan.raylibrary.authentication.model.UserRoleWrapper
import mobi.ixtevan.raylibrary.authentication.model.updateActiveDomainLocation
import mobi.ixtevan.raylibrary.authentication.ui.SignInFragment
import mobi.ixtevan.raylibrary.authentication.ui.WelcomeFragment
import mobi.ixtevan.raylibrary.authentication.ui.select_server.SelectServerView
import mobi.ixtevan.raylibrary.authentication.ui.select_server.SelectServerViewModel
import mobi.ixtevan.raylibrary.base_compose.ComposeAppTheme
import mobi.ixtevan.raylibrary.databinding.ActivityLauncherBinding
import mobi.ixtevan.raylibrary.utils.SharedPreferencesHelper
import mobi.ixtevan.raylibrary.utils.kotlin.setVisible
import org.koin.core.context.GlobalContext

/**
 * Intent extra keys read in onCreate, plus the preference key that holds the active role id.
 */
const val ARG_LOCATION_SWITCH = "arg_location_switch"
const val ARG_ROLE_SWITCH = "arg_role_switch"
const val SHARED_PREFS_KEY_ACTIVE_ROLE = "shared_prefs_key_active_role"

class LauncherActivity : AppCompatActivity() {

    private lateinit var binding: ActivityLauncherBinding
    private val selectServerViewModel by viewModels<SelectServerViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLauncherBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Typed extraction, so an extra of another Parcelable class is not returned as this type.
        val locationSwitch = IntentCompat.getParcelableExtra(intent, ARG_LOCATION_SWITCH, DomainLocationSwitcher::class.java)
        val roleSwitch = IntentCompat.getParcelableExtra(intent, ARG_ROLE_SWITCH, UserRoleWrapper::class.java)
        // Order matters: a location switch wins over a role switch, which wins over the token
        // check.
        when {
            locationSwitch != null -> {
                binding.locationSwitchText.text = locationSwitch.domainLocation.name
                binding.locationSwitcherLayout.setVisible()
                updateActiveDomainLocation(locationSwitch.domainLocation)
                // The delay keeps the switch message on screen for SWITCH_DELAY_MS before
                // MainActivity opens.
                openMainActivity(SWITCH_DELAY_MS)
            }
            roleSwitch != null -> {
                binding.root.findViewById<TextView>(R.id.role_switch_text).text = getString(roleSwitch.name())
                binding.roleSwitcherLayout.setVisible()
                SharedPreferencesHelper.put(SHARED_PREFS_KEY_ACTIVE_ROLE, roleSwitch.id)
                openMainActivity(SWITCH_DELAY_MS)
            }
            // Auth tokens come from the Koin global container, so Koin must already be started
            // when this line runs.
            GlobalContext.get().get<AppSettingsContainer>().authTokens != null -> openMainActivity(0)
            // A SignInFragment already in the container, as when fragments are restored on
            // recreation, is left in place rather than replaced by WelcomeFragment.
            supportFragmentManager.findFragmentById(R.id.launcher_layout) !is SignInFragment -> showFragment(WelcomeFragment.newInstance { showFragment(SignInFragment()) })
        }
        binding.launcherLayout.setOnLongClickListener { showServerSettings(); true }
    }

    private fun showFragment(fragment: Fragment) =
        supportFragmentManager.beginTransaction().replace(R.id.launcher_layout, fragment).commit()

    /**
     * Posting on the root view runs the start on the main thread after the delay. finish() removes
     * the launcher from the back stack.
     */
    fun openMainActivity(delayMs: Long) = binding.root.postDelayed({
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }, delayMs)

    private fun showServerSettings() = ComponentDialog(this).apply {
        setContentView(ComposeView(this@LauncherActivity).apply {
            setContent {
                ComposeAppTheme {
                    // Dismissal just closes the dialog. Confirming a server clears the whole task
                    // with NEW_TASK|CLEAR_TASK and relaunches this activity, so the startup checks
                    // run again from scratch.
                    SelectServerView(selectServerViewModel, onDismiss = { dismiss() }) {
                        dismiss()
                        startActivity(
                            Intent(this@LauncherActivity, LauncherActivity::class.java)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        )
                        finish()
                    }
                }
            }
        })
    }.show()

    private companion object {
        const val SWITCH_DELAY_MS = 1500L
    }
}
