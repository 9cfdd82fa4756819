/*
 * User with optional id and name; displayName turns a null name into "".
 */
package com.belreren.mobile.multiplatform.features.community.shared.domain.model

data class CommunityUser(val id: String?, val name: String? = null) {
    fun displayName() = name.orEmpty()
}
