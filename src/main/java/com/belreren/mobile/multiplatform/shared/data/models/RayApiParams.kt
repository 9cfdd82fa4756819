/*
 * Wraps a domain id, and toMap yields it under the query key domain_id.
 */
package com.belreren.mobile.multiplatform.shared.data.models

data class RayApiParams(val domainId: String) {
    fun toMap() = mapOf("domain_id" to domainId)
}
