/*
 * Signs in with the trimmed email and the password as typed, and shows the loading overlay while
 * the call runs. The outcome is either an error text in a StateFlow or a one-shot signedIn event.
 */
package mobi.ixtevan.raylibrary.authentication.ui

import androidx.lifecycle.viewModelScope
import com.belreren.mobile.multiplatform.features.authentication.domain.usecases.LoginUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import mobi.ixtevan.raylibrary.App
import mobi.ixtevan.raylibrary.R
import mobi.ixtevan.raylibrary.base_mvvm.BaseViewModel
import mobi.ixtevan.raylibrary.base_mvvm.SingleLiveEvent
import mobi.ixtevan.raylibrary.features.my_profile.data.MyProfileRepository
import org.koin.core.context.GlobalContext

class AuthenticationViewModel : BaseViewModel() {
    val error = MutableStateFlow<String?>(null)
    val signedIn = SingleLiveEvent<Unit>()

    fun login(email: String, password: String) = viewModelScope.launch {
        showLoadingOverlay.value = true
        LoginUseCase().login(email.trim(), password).onSuccess {
            error.value = null
            // The client is rebuilt so that it sends the stored bearer token.
            App.setupKoin()
            // Resolved after setupKoin, so the repository comes from the rebuilt container. It is
            // fetched before signedIn fires, so the auth info is requested before the screen moves
            // on.
            GlobalContext.get().get<MyProfileRepository>().fetchUserAuthInfo()
            signedIn.value = Unit
        }.onFailure { error.value = it.message ?: App.mContext.getString(R.string.an_error_has_occurred) }
        // Reached after success and failure alike, so the overlay is always taken down.
        showLoadingOverlay.value = false
    }
}
