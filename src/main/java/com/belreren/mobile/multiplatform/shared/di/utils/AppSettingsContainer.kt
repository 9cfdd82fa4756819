/*
 * Gives read access to the tokens and settings held in encrypted storage; each property queries
 * storage on every access, so nothing is cached here.
 */
package com.belreren.mobile.multiplatform.shared.di.utils

import com.belreren.mobile.multiplatform.features.authentication.data.model.LegacyToken
import com.belreren.mobile.multiplatform.features.authentication.data.model.Settings
import com.belreren.mobile.multiplatform.shared.data.source.local.encrypted.EncryptedStorage
import io.ktor.client.plugins.auth.providers.BearerTokens
import org.koin.core.component.KoinScopeComponent
import org.koin.core.component.getOrCreateScope
import org.koin.core.scope.Scope

class AppSettingsContainer(
    private val encryptedLocalDatabase: EncryptedStorage
) : KoinScopeComponent {
    /**
     * Reading scope during construction creates this instance's Koin scope up front.
     */
    private var cachedScope: Scope = scope

    override val scope: Scope
        get() = getOrCreateScope().value

    /**
     * Null when no token is stored; otherwise idToken becomes the bearer access token and
     * refreshToken the refresh token.
     */
    val authTokens: BearerTokens?
        get() = encryptedLocalDatabase.getToken()?.let {
            BearerTokens(it.idToken, it.refreshToken)
        }

    val legacyToken: LegacyToken?
        get() = encryptedLocalDatabase.getLegacyToken()

    val appSettings: Settings?
        get() = encryptedLocalDatabase.getSettings()
}
