/*
 * Passes a domain location id straight to the AuthenticationRepository.
 */
package com.belreren.mobile.multiplatform.features.authentication.domain.usecases

import com.belreren.mobile.multiplatform.features.authentication.domain.AuthenticationRepository

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ChangeDomainLocationUseCase: KoinComponent {

    /**
     * inject() resolves lazily on first use, so Koin must be started before changeDomainLocation
     * runs.
     */
    val repository: AuthenticationRepository by inject()

    fun changeDomainLocation(domainLocationId: String) {
        repository.changeDomainLocation(domainLocationId)
    }

}
