/*
 * Application that records itself in the companion's mContext and then starts Koin from it.
 * setupKoin builds ApiConstants from RayUrlServer's main URL, the active domain id with "1" as
 * fallback, the OIDC client id and secret from string resources, and the installed version name
 * with "1.0" as fallback. It then starts Koin with appModule and puts the authentication URL under
 * the property discoveryUrl, which commonModule reads. mContext is lateinit, so calling setupKoin
 * before onCreate throws UninitializedPropertyAccessException.
 */
package mobi.ixtevan.raylibrary

import android.app.Application
import android.content.Context
import com.belreren.mobile.multiplatform.shared.data.models.ApiConstants
import com.belreren.mobile.multiplatform.shared.data.models.AuthenticationData
import com.belreren.mobile.multiplatform.shared.di.utils.initKoin
import mobi.ixtevan.raylibrary.Domain.DomainManager
import mobi.ixtevan.raylibrary.di.appModule
import mobi.ixtevan.raylibrary.utils.RayUrlServer
import org.koin.android.ext.koin.androidContext

open class App : Application() {

    override fun onCreate() {
        super.onCreate()
        mContext = this
        setupKoin()
    }

    companion object {
        lateinit var mContext: Context

        fun setupKoin() {
            val context = mContext
            val apiConstants = ApiConstants(
                apiBaseUrl = RayUrlServer.getMainUrlRaw(),
                domainId = DomainManager.getActiveDomainId() ?: "1",
                authenticationData = AuthenticationData(
                    context.getString(R.string.oidc_client_id),
                    context.getString(R.string.oidc_client_secret)
                ),
                xAgent = "android",
                xLang = "en",
                xUniversalVersion = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: "1.0",
                xFooRequestId = context.packageName
            )
            initKoin(apiConstants = apiConstants) {
                androidContext(context)
                properties(mapOf("discoveryUrl" to RayUrlServer.getAuthenticationUrl()))
                modules(appModule)
            }
        }
    }
}
