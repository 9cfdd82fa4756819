/*
 * Serializable user record, which EncryptedStorage keeps as JSON under ray_user.
 */
package com.belreren.mobile.multiplatform.shared.domain.model.user

import kotlinx.serialization.Serializable

@Serializable
data class RayUser(val id: Int, val name: String, val email: String)
