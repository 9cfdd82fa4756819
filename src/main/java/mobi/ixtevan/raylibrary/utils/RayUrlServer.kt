/*
 * Keeps the app's server base URLs and tenant id in shared preferences. Each URL getter returns
 * the stored value or, when none was saved, the matching URL of RayUrls.EU. setUrls saves all four
 * URLs together. The tenant id is stored and read separately and has no default.
 */
package mobi.ixtevan.raylibrary.utils

import mobi.ixtevan.raylibrary.authentication.model.RayUrls

object RayUrlServer {
    /**
     * Public because S.Prefs.setSavedMainUrl also writes the main URL under this key.
     */
    const val KEY_MAIN_URL = "main_url"
    private const val KEY_SUBSCRIPTION_URL = "subscription_url"
    private const val KEY_GATEWAY_URL = "gateway_url"
    private const val KEY_AUTHENTICATION_URL = "authentication_url"
    private const val KEY_TENANT_ID = "TESTING_TENANT_ID"

    fun getMainUrlRaw(): String = SharedPreferencesHelper.getString(KEY_MAIN_URL, null) ?: RayUrls.EU.mainUrl

    fun getSubscriptionRawUrl(): String =
        SharedPreferencesHelper.getString(KEY_SUBSCRIPTION_URL, null) ?: RayUrls.EU.subscriptionUrl

    fun getGatewayUrl(): String = SharedPreferencesHelper.getString(KEY_GATEWAY_URL, null) ?: RayUrls.EU.gatewayUrl

    fun getAuthenticationUrl(): String =
        SharedPreferencesHelper.getString(KEY_AUTHENTICATION_URL, null) ?: RayUrls.EU.authenticationUrl

    /**
     * Built from the main URL, so it follows any saved override: the base plus /portal.
     */
    fun getPortalUrl(): String = "${getMainUrlRaw()}/portal"

    fun getTenantId(): String? = SharedPreferencesHelper.getString(KEY_TENANT_ID, null)

    fun setTenantId(tenantId: String) = SharedPreferencesHelper.put(KEY_TENANT_ID, tenantId)

    /**
     * Writes take effect in memory at once and reach disk later. The tenant id is left as it was.
     */
    fun setUrls(urls: RayUrls) {
        SharedPreferencesHelper.put(KEY_MAIN_URL, urls.mainUrl)
        SharedPreferencesHelper.put(KEY_SUBSCRIPTION_URL, urls.subscriptionUrl)
        SharedPreferencesHelper.put(KEY_GATEWAY_URL, urls.gatewayUrl)
        SharedPreferencesHelper.put(KEY_AUTHENTICATION_URL, urls.authenticationUrl)
    }
}
