/*
 * Passes the tenant id and URL setting through to RayUrlServer, and tells whether the user has
 * more than one domain location.
 */
package mobi.ixtevan.raylibrary.appconfiguration

import mobi.ixtevan.raylibrary.authentication.model.RayUrls
import mobi.ixtevan.raylibrary.authentication.model.getDomainLocationList
import mobi.ixtevan.raylibrary.utils.RayUrlServer

object AppConfig {
    /**
     * Fetched from RayUrlServer on every access and never cached here.
     */
    val tenantId: String?
        get() = RayUrlServer.getTenantId()

    fun setUrls(urls: RayUrls) = RayUrlServer.setUrls(urls)

    /** Coworking resources span several locations when the user has more than one. */
    val hasMultiDomainLocationInCoworking: Boolean
        get() = getDomainLocationList().size > 1
}
