/*
 * Short access points for the active domain id preference, the saved main URL and a dp-to-pixel
 * conversion.
 */
package mobi.ixtevan.raylibrary.utils

import mobi.ixtevan.raylibrary.App

object S {
    val prefs = Prefs
    val utils = Utils

    object Prefs {
        fun getActiveDomainId(): String? = SharedPreferencesHelper.getString(KEY_ACTIVE_DOMAIN_ID, null)

        fun setActiveDomainId(id: String?) = SharedPreferencesHelper.put(KEY_ACTIVE_DOMAIN_ID, id)

        fun setSavedMainUrl(url: String) = SharedPreferencesHelper.put(RayUrlServer.KEY_MAIN_URL, url)

        private const val KEY_ACTIVE_DOMAIN_ID = "active_domain_id"
    }

    object Utils {
        /**
         * Adds 0.5 before truncating, which rounds to the nearest pixel: 3 dp at density 1.5 is
         * 4.5, which becomes 5.
         */
        fun dipToPixels(dip: Float): Int = (dip * App.mContext.resources.displayMetrics.density + 0.5f).toInt()
    }
}
