/*
 * Use case that wraps a session value and a device id in a LegacyToken and passes it to the
 * repository's addOldToken.
 */
package com.belreren.mobile.multiplatform.features.authentication.domain.usecases

import com.belreren.mobile.multiplatform.features.authentication.data.model.LegacyToken
import com.belreren.mobile.multiplatform.features.authentication.domain.AuthenticationRepository

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class TransferTokensUseCase: KoinComponent {

    val repository: AuthenticationRepository by inject()

    fun transferTokens(xSession: String, xDeviceId: String) {
        // Order matters here: xSession goes first and xDeviceId second, as the LegacyToken
        // constructor takes them.
        repository.addOldToken(LegacyToken(xSession, xDeviceId))
    }

}
