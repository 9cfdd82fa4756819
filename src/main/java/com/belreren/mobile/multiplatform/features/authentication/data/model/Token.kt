/*
 * Serializable holder for the access, refresh and ID token strings, all required.
 */
package com.belreren.mobile.multiplatform.features.authentication.data.model

import kotlinx.serialization.Serializable

@Serializable
data class Token(val accessToken: String, val refreshToken: String, val idToken: String)
