/*
 * Keeps the list of analytics entries and turns a chosen position into a portal URL, which it
 * posts through redirectSession.
 */
package mobi.ixtevan.raylibrary.features.analytics

import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import mobi.ixtevan.raylibrary.R
import mobi.ixtevan.raylibrary.utils.RayUrlServer

class AnalyticsViewModel : ViewModel() {

    data class AnalyticsFeature(@StringRes val titleRes: Int, val path: String)

    val showLoading = MutableLiveData(false)
    val analyticsFeatures = mutableListOf<AnalyticsFeature>()
    val redirectSession = MutableLiveData<String>()

    fun setupAnalyticsPermissions() {
        analyticsFeatures.clear()
        /**
         * Only one entry, with an empty path, so choosing it opens the portal URL itself.
         */
        analyticsFeatures += AnalyticsFeature(R.string.analytics, "")
    }

    fun createRedirectSession(position: Int) {
        // position must index analyticsFeatures. Before setupAnalyticsPermissions runs the list is
        // empty, and this throws.
        redirectSession.value = RayUrlServer.getPortalUrl() + analyticsFeatures[position].path
    }
}
