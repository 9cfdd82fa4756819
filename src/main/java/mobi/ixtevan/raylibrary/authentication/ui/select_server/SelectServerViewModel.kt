/*
 * Keeps the select-server form state and applies it on save. Init seeds State from the configured
 * URLs, the active domain and the tenant, and onEvent swaps in a copied State for each event. Only
 * SaveClicked writes outward, to preferences, config, the URL server and the mock server, and then
 * it reruns Koin setup.
 */
package mobi.ixtevan.raylibrary.authentication.ui.select_server

import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import mobi.ixtevan.mockframework.MockFooPetition
import mobi.ixtevan.raylibrary.App
import mobi.ixtevan.raylibrary.Domain.DomainManager
import mobi.ixtevan.raylibrary.appconfiguration.AppConfig
import mobi.ixtevan.raylibrary.authentication.model.RayUrls
import mobi.ixtevan.raylibrary.utils.RayUrlServer
import mobi.ixtevan.raylibrary.utils.S
import mobi.ixtevan.raylibrary.utils.SharedPreferencesHelper

class SelectServerViewModel : ViewModel() {

    /**
     * Every change goes through copy, so observers get a new value; hasCustomUrl tracks whether
     * the chosen entry is the Custom variant.
     */
    data class State(
        val showPicker: Boolean = false,
        val domainID: String = "",
        val tenantID: String = "",
        val url: RayUrls = RayUrls.EU,
        val hasCustomUrl: Boolean = false,
        val urlOptions: List<RayUrls> = listOf(),
        val isApplied: Boolean = false
    )

    sealed class Events {
        data object TogglePicker : Events()
        data class DomainIDChanged(val domainID: String) : Events()
        data class TenantIDChanged(val tenantID: String) : Events()
        data class UrlChanged(val url: RayUrls) : Events()
        data object SaveClicked : Events()
    }

    private val _state = mutableStateOf(State())
    /**
     * This is the same MutableState object as _state, so writes through either one reach a single
     * value.
     */
    val state: MutableState<State> = _state

    init {
        // The four configured URLs are matched back to a RayUrls entry, and a null match falls
        // back to EU below.
        val currentUrls =RayUrls.getClassFromUrl(RayUrlServer.getMainUrlRaw(), RayUrlServer.getSubscriptionRawUrl(),RayUrlServer.getGatewayUrl(), RayUrlServer.getAuthenticationUrl())
        // The tenant prefers AppConfig.tenantId, otherwise derives from the active domain (domain
        // 7 gives "domain_7"), otherwise it is empty.
        _state.value = _state.value.copy(
            showPicker = false,
            domainID = DomainManager.getActiveDomainId() ?: "",
            tenantID = (AppConfig.tenantId ?: DomainManager.getActiveDomainId()?.let { "domain_$it" }) ?: "",
            url = currentUrls ?: RayUrls.EU,
            hasCustomUrl = currentUrls is RayUrls.Custom,
            urlOptions = listOf(RayUrls.EU, RayUrls.Dev, RayUrls.KSA, RayUrls.ET, RayUrls.Custom()),
            isApplied = false
        )
    }

    fun onEvent(event: Events) {
        when (event) {
            is Events.DomainIDChanged -> {
                // Any domain change overwrites a hand-typed tenant with the derived form, so
                // domain "abc" sets the tenant to "domain_abc".
                _state.value = _state.value.copy(domainID = event.domainID, tenantID = "domain_${event.domainID}")
            }
            is Events.TenantIDChanged -> {
                _state.value = _state.value.copy(tenantID = event.tenantID)
            }
            is Events.UrlChanged -> {
                // Picking Custom while the current choice is not custom starts from a fresh
                // Custom(). Otherwise the passed instance is kept. Any pick also closes the
                // picker.
                val newUrls = if (event.url is RayUrls.Custom && !_state.value.hasCustomUrl) {
                    RayUrls.Custom()
                } else {
                    event.url
                }

                _state.value = _state.value.copy(
                    showPicker = false,
                    url = newUrls,
                    hasCustomUrl = event.url is RayUrls.Custom
                )
            }
            is Events.TogglePicker -> {
                _state.value = _state.value.copy(showPicker = !_state.value.showPicker)
            }
            Events.SaveClicked -> {
                val cleanUrl = _state.value.url.mainUrl

                // A blank main URL shows a toast and returns before any setting is written, so
                // isApplied stays false.
                if (cleanUrl.isBlank()) {
                    Toast.makeText(App.mContext, "Please enter a valid URL", Toast.LENGTH_SHORT).show()
                    return
                }
                 // The domain is cleared, then the new id, URL and tenant are stored and set
                 // before setupKoin runs. isApplied turns true only after that whole sequence.
                 DomainManager.clearActiveDomain()
                S.prefs.setActiveDomainId(_state.value.domainID)
                S.prefs.setSavedMainUrl(cleanUrl)
                AppConfig.setUrls(_state.value.url)
                val tenant = state.value.tenantID
                SharedPreferencesHelper.put("TESTING_TENANT_ID", tenant)
                RayUrlServer.setTenantId(tenant)
                MockFooPetition.setServer(cleanUrl)
                MockFooPetition.setServersandbox(cleanUrl)
                App.setupKoin()
                _state.value = _state.value.copy(isApplied = true)
            }
        }
    }

}
