/*
 * Serializable pair of xSession and xDeviceUid strings, both required and non-null.
 */
package com.belreren.mobile.multiplatform.features.authentication.data.model

import kotlinx.serialization.Serializable

@Serializable
data class LegacyToken(val xSession: String, val xDeviceUid: String)
