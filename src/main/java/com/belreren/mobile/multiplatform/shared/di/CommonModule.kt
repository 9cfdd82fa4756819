/*
 * Declares the shared Koin singletons: constants, a Json instance, an AppSettingsContainer, one
 * HTTP client built from them, and the authentication, community and documents services that use
 * that client. Because every definition is single, all three services share one client and one
 * Json, and RayApiParams wraps the domainId from the same apiConstants the client was built with.
 */
package com.belreren.mobile.multiplatform.shared.di

import com.belreren.mobile.multiplatform.features.authentication.data.AuthenticationRepositoryImpl
import com.belreren.mobile.multiplatform.features.authentication.data.source.AuthenticationApiImplementation
import com.belreren.mobile.multiplatform.features.authentication.data.source.AuthenticationApiServices
import com.belreren.mobile.multiplatform.features.authentication.domain.AuthenticationRepository
import com.belreren.mobile.multiplatform.features.community.shared.data.source.CommunityApiImplementation
import com.belreren.mobile.multiplatform.features.community.shared.data.source.CommunityApiServices
import com.belreren.mobile.multiplatform.features.documents.data.source.DocumentsApiImplementation
import com.belreren.mobile.multiplatform.features.documents.data.source.DocumentsApiServices
import com.belreren.mobile.multiplatform.shared.data.models.ApiConstants
import com.belreren.mobile.multiplatform.shared.data.models.RayApiParams
import com.belreren.mobile.multiplatform.shared.di.utils.AppSettingsContainer
import com.belreren.mobile.multiplatform.shared.di.utils.createHttpClient
import com.belreren.mobile.multiplatform.shared.di.utils.createJson
import org.koin.dsl.module

// The OIDC discovery URL is the Koin property "discoveryUrl", the API base URL when unset.
fun commonModule(enableNetworkLogs: Boolean, apiConstants: ApiConstants) = module {
    // The caller's apiConstants is both registered here and read directly below, so the injected
    // and captured values are the same object.
    single { apiConstants }
    single { createJson() }
    single { AppSettingsContainer(get()) }
    single {
        // The engine comes from another module; with platformModule loaded it is OkHttp.
        createHttpClient(
            httpClientEngine = get(),
            json = get(),
            apiConstants = apiConstants,
            enableNetworkLogs = enableNetworkLogs,
            appSettingsContainer = get()
        )
    }
    single { RayApiParams(apiConstants.domainId) }
    single<AuthenticationApiServices> {
        // { get() } hands over a lambda, so the dependency is resolved each time the
        // implementation calls it rather than while this single is created.
        AuthenticationApiImplementation({ get() }, apiConstants.apiBaseUrl, getProperty("discoveryUrl", apiConstants.apiBaseUrl))
    }
    single<CommunityApiServices> { CommunityApiImplementation({ get() }, apiConstants.apiBaseUrl, get()) }
    single<DocumentsApiServices> { DocumentsApiImplementation({ get() }, apiConstants.apiBaseUrl, get()) }
    // Built at start, so its sign-out-on-401 interceptor sits on the client from the first request on.
    single<AuthenticationRepository>(createdAtStart = true) { AuthenticationRepositoryImpl(get(), get()) }
}
