package mobi.ixtevan.raylibrary.appconfiguration

import mobi.ixtevan.raylibrary.authentication.model.RayUrls
import mobi.ixtevan.raylibrary.utils.RayUrlServer

object AppConfig {
    val tenantId: String?
        get() = RayUrlServer.getTenantId()

    fun setUrls(urls: RayUrls) = RayUrlServer.setUrls(urls)
}
