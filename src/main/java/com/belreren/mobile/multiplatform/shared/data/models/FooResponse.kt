/*
 * Generic serializable envelope; the payload sits under response as type T.
 */
package com.belreren.mobile.multiplatform.shared.data.models

import kotlinx.serialization.Serializable

@Serializable
data class FooResponse<T>(val response: T)
