/*
 * Hosts a Compose sign-in form inside a data-binding view and hands the entered email and password
 * to AuthenticationViewModel.login. While the view model's error StateFlow is non-null, its text
 * appears under the password field in the theme's error color. When the one-shot signedIn event
 * arrives, openMainActivity(0) is called on the host, provided that host is a LauncherActivity.
 * The fragment sets no toolbar of its own.
 */
package mobi.ixtevan.raylibrary.authentication.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import mobi.ixtevan.raylibrary.R
import mobi.ixtevan.raylibrary.base.BaseFragment
import mobi.ixtevan.raylibrary.base_compose.ComposeAppTheme
import mobi.ixtevan.raylibrary.databinding.FragmentComposeBinding
import mobi.ixtevan.raylibrary.features.launcher.LauncherActivity

class SignInFragment : BaseFragment() {

    /**
     * Built through BaseFragment's KoinViewModelFactory: from a Koin definition if one exists,
     * otherwise from the no-argument constructor.
     */
    val viewModel by viewModels<AuthenticationViewModel>()

    /**
     * Returning null makes BaseFragment skip the toolbar setup.
     */
    override fun toolbarConfig() = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentComposeBinding.inflate(inflater)
        binding.composeView.setContent {
            ComposeAppTheme {
                // rememberSaveable keeps the typed text through configuration changes and process
                // recreation.
                var email by rememberSaveable { mutableStateOf("") }
                var password by rememberSaveable { mutableStateOf("") }
                // collectAsStateWithLifecycle collects only while the view's lifecycle is at least
                // STARTED.
                val error by viewModel.error.collectAsStateWithLifecycle()
                Surface(Modifier.fillMaxSize()) { Column(Modifier.padding(16.dp)) {
                    TextField(email, { email = it }, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.email)) },
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email))
                    TextField(password, { password = it }, Modifier.fillMaxWidth().padding(top = 8.dp),
                        label = { Text(stringResource(R.string.password)) }, visualTransformation = PasswordVisualTransformation())
                    error?.let { Text(it, Modifier.padding(top = 8.dp), color = MaterialTheme.colorScheme.error) }
                    // The current field values are passed as they are; trimming happens in the
                    // view model.
                    Button({ viewModel.login(email, password) }, Modifier.fillMaxWidth().padding(top = 16.dp)) {
                        Text(stringResource(R.string.sign_in))
                    }
                } }
            }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is tied to viewLifecycleOwner, so it is removed with the view. Because
        // SingleLiveEvent delivers each sign-in once, a recreated view does not open the main
        // activity again. The as? cast makes this do nothing under any other host activity.
        viewModel.signedIn.observe(viewLifecycleOwner) { (activity as? LauncherActivity)?.openMainActivity(0) }
    }
}
