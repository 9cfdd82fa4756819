package mobi.ixtevan.raylibrary.di

import dagger.internal.Provider
import mobi.ixtevan.raylibrary.features.community.features.feed.FeedViewModel
import mobi.ixtevan.raylibrary.utils.RayUrlServer
import okhttp3.OkHttpClient
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

val appModule = module {
    single<OkHttpClient> {
        val networkModule = NetworkModule()
        NetworkModule_ProvideHttpClientFactory.create(
            networkModule,
            Provider { networkModule.provideLoggingInterceptor() },
            Provider { networkModule.provideNetworkInterceptor() },
            Provider { networkModule.provideResponseInterceptor() }
        ).get()
    }
    single<Retrofit> {
        Retrofit.Builder()
            .baseUrl(RayUrlServer.getMainUrlRaw().trimEnd('/') + "/")
            .client(get())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
    factory { FeedViewModel(get()) }
}
