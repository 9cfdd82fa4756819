/*
 * Use case that forwards login to the AuthenticationRepository resolved by Koin, plus a variant
 * that converts the Result into ResultIOS for iOS callers.
 */
package com.belreren.mobile.multiplatform.features.authentication.domain.usecases

import com.belreren.mobile.multiplatform.features.authentication.domain.AuthenticationRepository
import com.belreren.mobile.multiplatform.shared.utils.ResultIOS
import com.belreren.mobile.multiplatform.shared.utils.toResultIOS

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class LoginUseCase: KoinComponent {

    /**
     * Koin resolves this lazily on first access, so a binding for AuthenticationRepository must be
     * registered before login is called.
     */
    val repository: AuthenticationRepository by inject()

    suspend fun login(email: String, password: String): Result<Unit> {
        return repository.login(email, password)
    }

    // Used for iOS only
    suspend fun loginIOS(email: String, password: String): ResultIOS<Unit> = login(email, password).toResultIOS()

}
