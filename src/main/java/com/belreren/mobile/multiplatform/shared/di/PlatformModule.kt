/*
 * Android bindings for the shared modules: EncryptedStorage over a private preferences file named
 * encrypted_storage, and OkHttp as the Ktor engine that createHttpClient receives.
 */
package com.belreren.mobile.multiplatform.shared.di

import android.content.Context
import com.belreren.mobile.multiplatform.shared.data.source.local.encrypted.EncryptedStorage
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.engine.okhttp.OkHttp
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

fun platformModule() = module {
    single { EncryptedStorage(androidContext().getSharedPreferences("encrypted_storage", Context.MODE_PRIVATE)) }
    single<HttpClientEngine> { OkHttp.create() }
}
