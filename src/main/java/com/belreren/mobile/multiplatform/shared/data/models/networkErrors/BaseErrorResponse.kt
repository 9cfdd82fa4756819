/*
 * Serializable error body in which every field is optional, so {} decodes with error null.
 */
package com.belreren.mobile.multiplatform.shared.data.models.networkErrors

import kotlinx.serialization.Serializable

@Serializable
data class BaseErrorResponse(val error: BaseError? = null)

@Serializable
data class BaseError(val title: String? = null, val message: String? = null)
