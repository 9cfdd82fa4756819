/*
 * Declares the remote authentication calls, each reporting its outcome as a Result; only login
 * carries a payload, a Token.
 */
package com.belreren.mobile.multiplatform.features.authentication.data.source

import com.belreren.mobile.multiplatform.features.authentication.data.model.Token

interface AuthenticationApiServices {

    suspend fun login(email: String, password: String): Result<Token>
    suspend fun unauthenticatedInterceptor(intercept: suspend () -> Unit)
    suspend fun test(): Result<Unit>
    suspend fun logout(): Result<Unit>
    /**
     * Unlike the other interceptor, this callback does not suspend and returns a Boolean.
     */
    fun refreshTokenInterceptor(intercept: () -> Boolean)
    suspend fun refreshToken(): Result<Unit>
}
