/*
 * Serializable settings with optional language and id; domainLocationId just returns id, and each
 * Language carries a two-letter code.
 */
package com.belreren.mobile.multiplatform.features.authentication.data.model

import kotlinx.serialization.Serializable

@Serializable
data class Settings(val language: Language? = null, val id: String? = null) {
    val domainLocationId: String? get() = id

    enum class Language(val code: String) { Arabic("ar"), German("de"), French("fr"), English("en") }
}
