/*
 * Domain contract for authentication, covering login and logout, the stored user, language and
 * domain-location settings, and import of a LegacyToken.
 */
package com.belreren.mobile.multiplatform.features.authentication.domain

import com.belreren.mobile.multiplatform.features.authentication.data.model.LegacyToken
import com.belreren.mobile.multiplatform.shared.domain.model.user.RayUser

interface AuthenticationRepository {
    /**
     * Nullable, so callers must handle getting no user back.
     */
    fun getUser(): RayUser?
    suspend fun login(email: String, password: String): Result<Unit>
    suspend fun logout(): Result<Unit>
    fun changeLanguage(language: String)
    fun changeDomainLocation(id: String?)
    fun saveUserInfo(user: RayUser)
    fun addOldToken(token: LegacyToken)
    suspend fun test(): Result<Unit>
}
