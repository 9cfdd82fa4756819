/*
 * Holds the profile data. On creation it loads the user, the ID card and the auth info one after
 * another in a single coroutine, each into its own live data, with the loading flag set around all
 * three. A failed call posts its message to error, and the next call still runs. logout signs out,
 * removes the stored locations and role, rebuilds Koin and then emits loggedOut.
 */
package mobi.ixtevan.raylibrary.features.my_profile.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belreren.mobile.multiplatform.features.authentication.domain.usecases.LogoutUseCase
import kotlinx.coroutines.launch
import mobi.ixtevan.raylibrary.App
import mobi.ixtevan.raylibrary.authentication.model.SHARED_PREFS_KEY_DOMAIN_LOCATION
import mobi.ixtevan.raylibrary.authentication.model.SHARED_PREFS_KEY_DOMAIN_LOCATIONS_PER_ROLE
import mobi.ixtevan.raylibrary.authentication.model.UserAuthInfo
import mobi.ixtevan.raylibrary.base_mvvm.BaseViewModel
import mobi.ixtevan.raylibrary.base_mvvm.SingleLiveEvent
import mobi.ixtevan.raylibrary.common.api.Result
import mobi.ixtevan.raylibrary.features.idCard.api.IDCardResponse
import mobi.ixtevan.raylibrary.features.launcher.SHARED_PREFS_KEY_ACTIVE_ROLE
import mobi.ixtevan.raylibrary.features.my_profile.data.MyProfileRepository
import mobi.ixtevan.raylibrary.`object`.User
import mobi.ixtevan.raylibrary.utils.SharedPreferencesHelper

class MyProfileViewModel(private val repository: MyProfileRepository) : BaseViewModel() {

    val showLoading = MutableLiveData(false)
    val user = MutableLiveData<User>()
    val idCard = MutableLiveData<IDCardResponse>()
    val authInfo = MutableLiveData<UserAuthInfo>()
    val error = SingleLiveEvent<String>()
    val loggedOut = SingleLiveEvent<Unit>()

    init {
        viewModelScope.launch {
            showLoading.value = true
            repository.fetchUser().into(user)
            repository.fetchIdCard().into(idCard)
            // fetchUserAuthInfo stores the locations before returning, so observers of authInfo
            // already see the active location.
            repository.fetchUserAuthInfo().into(authInfo)
            showLoading.value = false
        }
    }

    /** Signs out and forgets the user's locations and role. */
    fun logout() = viewModelScope.launch {
        LogoutUseCase().logout()
        // Removing these keys means the next sign-in starts with no location list, active location
        // or active role.
        listOf(SHARED_PREFS_KEY_DOMAIN_LOCATION, SHARED_PREFS_KEY_DOMAIN_LOCATIONS_PER_ROLE, SHARED_PREFS_KEY_ACTIVE_ROLE)
            .forEach { SharedPreferencesHelper.remove(it) }
        // Rebuilt so that the next sign-in sends the client credentials, not the cleared token.
        App.setupKoin()
        // This is emitted only after the keys are removed and Koin is rebuilt, so the relaunch
        // starts from that state.
        loggedOut.value = Unit
    }

    /**
     * The when covers both Result cases; Result.Error's message goes straight to the error event.
     */
    private fun <T> Result<T>.into(target: MutableLiveData<T>) = when (this) {
        is Result.Success -> target.value = data
        is Result.Error -> error.value = message
    }
}
