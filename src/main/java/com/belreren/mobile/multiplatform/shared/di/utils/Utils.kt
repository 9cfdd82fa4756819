/*
 * Starts the Koin container with the platform module and a common module built from the logging
 * flag and the API constants, stopping any running instance first so the setup can be run again.
 * Also provides the snake_case Json configuration.
 */
package com.belreren.mobile.multiplatform.shared.di.utils

import com.belreren.mobile.multiplatform.shared.data.models.ApiConstants
import com.belreren.mobile.multiplatform.shared.di.commonModule
import com.belreren.mobile.multiplatform.shared.di.platformModule
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNamingStrategy
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.error.KoinApplicationAlreadyStartedException
import org.koin.dsl.KoinAppDeclaration

@Throws(KoinApplicationAlreadyStartedException::class)
fun initKoin(
    enableNetworkLogs: Boolean = false,
    apiConstants: ApiConstants,
    appDeclaration: KoinAppDeclaration = {},
) {
    // Without stopKoin, a second call would fail, because startKoin throws when an application is
    // already started.
    stopKoin()
    startKoin {
        // Call the function we passed above
        appDeclaration()
        modules(
            platformModule(),
            commonModule(enableNetworkLogs, apiConstants)
        )
    }
}

@Throws(KoinApplicationAlreadyStartedException::class)
fun initKoinIOS(enableNetworkLogs: Boolean = false, apiConstants: ApiConstants) =
    initKoin(enableNetworkLogs, apiConstants)

@Throws(KoinApplicationAlreadyStartedException::class)
fun initNewKoinIOSRemoveOldOne(enableNetworkLogs: Boolean = false, apiConstants: ApiConstants) {
    stopKoin()
    initKoinIOS(enableNetworkLogs, apiConstants)
}

/**
 * Maps camelCase property names to snake_case keys and writes properties that still hold their
 * default values.
 */
fun createJson() = Json {
    isLenient = true
    ignoreUnknownKeys = true
    prettyPrint = true
    namingStrategy = JsonNamingStrategy.SnakeCase
    encodeDefaults = true
}
