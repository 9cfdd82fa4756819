/*
 * Use case that passes logout straight to the Koin-injected AuthenticationRepository and returns
 * its Result unchanged.
 */
package com.belreren.mobile.multiplatform.features.authentication.domain.usecases

import com.belreren.mobile.multiplatform.features.authentication.domain.AuthenticationRepository

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class LogoutUseCase: KoinComponent {

    /**
     * Injected lazily, so Koin needs the binding by the first logout call.
     */
    val repository: AuthenticationRepository by inject()

    suspend fun logout(): Result<Unit> {
        return repository.logout()
    }

}
