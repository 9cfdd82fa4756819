/*
 * Two user response models with identical fields. They differ only in how the last-login property
 * is spelled: lastLogin versus lastlogin.
 */
package mobi.ixtevan.raylibrary.authentication.api.response

import mobi.ixtevan.raylibrary.features.my_profile.model.UserProfile

data class User(
    val id: Int, val appId: Int, val username: String?, val email: String?, val lastLogin: String?, val active: Int,
    val profile: UserProfile
)

data class ProfileUser(
    val id: Int, val appId: Int, val username: String?, val email: String?, val lastlogin: String?, val active: Int,
    val profile: UserProfile
)
