/*
 * Builds the OkHttpClient and its three interceptors. Every request first gets headers from
 * AppSettingsContainer, which is fetched from the global Koin context on each call, so settings
 * changes apply without rebuilding the client. The response interceptor then watches for 401, and
 * the logging interceptor records the exchange.
 */
package mobi.ixtevan.raylibrary.di

import com.belreren.mobile.multiplatform.features.authentication.domain.usecases.LogoutUseCase
import com.belreren.mobile.multiplatform.shared.di.utils.AppSettingsContainer
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.context.GlobalContext

class NetworkModule {

    fun provideHttpClient(
        loggingInterceptor: Interceptor,
        networkInterceptor: Interceptor,
        responseInterceptor: Interceptor
    ): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(networkInterceptor)
        .addInterceptor(responseInterceptor)
        .addInterceptor(loggingInterceptor)
        .build()

    fun provideLoggingInterceptor(): Interceptor =
        HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC)

    /** Adds the headers the API needs, read from the current settings and the stored token on each request. */
    fun provideNetworkInterceptor(): Interceptor = Interceptor { chain ->
        val settings = GlobalContext.get().get<AppSettingsContainer>()
        // header() replaces any value already set for the same name instead of adding a second
        // one.
        val request = chain.request().newBuilder().header("Accept", "application/json").apply {
            settings.authTokens?.let { header("Authorization", "Bearer ${it.accessToken}") }
            // The language falls back to "en" when there are no settings or no language code.
            header("x-lang", settings.appSettings?.language?.code ?: "en")
            settings.appSettings?.domainLocationId?.let { header("domain-location_id", it) }
            // The two legacy headers are sent together or not at all.
            settings.legacyToken?.let {
                header("X-Session", it.xSession)
                header("x-device-uid", it.xDeviceUid)
            }
        }.build()
        chain.proceed(request)
    }

    /** An answer 401 signs the user out, as the shared module's client does. */
    fun provideResponseInterceptor(): Interceptor = Interceptor { chain ->
        chain.proceed(chain.request()).also { response ->
            if (response.code == 401) runBlocking { LogoutUseCase().logout() }
        }
    }
}
