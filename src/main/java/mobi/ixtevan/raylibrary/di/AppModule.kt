/*
 * Koin module that builds the app's network stack and the objects its feature screens need. One
 * OkHttpClient and one Retrofit are shared as singletons, and each API interface is created from
 * that Retrofit once. Repositories receive the Android context plus their API. View models are
 * factories, so every request gets a new instance. The client is assembled by
 * NetworkModule_ProvideHttpClientFactory, fed with Provider lambdas over a single NetworkModule
 * instance.
 */
package mobi.ixtevan.raylibrary.di

import dagger.internal.Provider
import mobi.ixtevan.raylibrary.features.community.features.feed.FeedViewModel
import mobi.ixtevan.raylibrary.features.coworking.api.CoworkingApi
import mobi.ixtevan.raylibrary.features.coworking.data.CoworkingRepository
import mobi.ixtevan.raylibrary.features.coworking.data.ICoworkingRepository
import mobi.ixtevan.raylibrary.features.coworking.ui.book.BookViewModel
import mobi.ixtevan.raylibrary.features.coworking.ui.book.calendar.daterangepicker.CalendarViewModel_Factory
import mobi.ixtevan.raylibrary.features.coworking.ui.book.calendar.timepicker.TimePickerViewModel
import mobi.ixtevan.raylibrary.features.coworking.ui.book.subresource.SubResourcesViewModel
import mobi.ixtevan.raylibrary.features.coworking.ui.home.CoworkingViewModel
import mobi.ixtevan.raylibrary.features.my_profile.data.MyProfileDataSource
import mobi.ixtevan.raylibrary.features.my_profile.data.MyProfileRepository
import mobi.ixtevan.raylibrary.features.my_profile.ui.MyProfileViewModel
import mobi.ixtevan.raylibrary.features.myunits.data.MyUnitsDataSource
import mobi.ixtevan.raylibrary.features.myunits.data.MyUnitsRepository
import mobi.ixtevan.raylibrary.features.myunits.ui.MyUnitsViewModel
import mobi.ixtevan.raylibrary.utils.RayUrlServer
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.bind
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

val appModule = module {
    single<OkHttpClient> {
        // Because this definition is a single, the interceptors are built only once, on the first
        // request for the client.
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
    single { get<Retrofit>().create(MyUnitsDataSource::class.java) }
    single { MyUnitsRepository(androidContext(), get()) }
    factory { MyUnitsViewModel(get(), get()) }
    // CommunityApiServices is not declared in this module, so it has to come from another loaded
    // Koin module or this factory fails.
    factory { FeedViewModel(get()) }
    single { get<Retrofit>().create(CoworkingApi::class.java) }
    // bind also registers this same singleton under ICoworkingRepository, so anything asking for
    // the interface gets this instance.
    single { CoworkingRepository(androidContext(), get()) } bind ICoworkingRepository::class
    factory { SubResourcesViewModel(get()) }
    factory { CoworkingViewModel(get()) }
    factory { BookViewModel(get()) }
    // The context is passed as a provider lambda, and get() builds a new view model on every
    // request.
    factory { CalendarViewModel_Factory.create { androidContext() }.get() }
    factory { TimePickerViewModel(get()) }
    single { get<Retrofit>().create(MyProfileDataSource::class.java) }
    single { MyProfileRepository(androidContext(), get(), get()) }
    factory { MyProfileViewModel(get()) }
}
