/*
 * Holds a user's profile, roles and per-role domain locations as one Parcelable value.
 * getAllAvailableRoles turns the role list into wrappers in a fixed order: tenant, then security,
 * then admin.
 */
package mobi.ixtevan.raylibrary.authentication.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import mobi.ixtevan.raylibrary.features.my_profile.model.UserProfile

@Parcelize
data class UserAuthInfo(
    val profile: UserProfile,
    val roles: List<UserAuthRole>,
    val domainLocations: UserDomainLocations
) : Parcelable {
    /**
     * Only the first role of each resource type is used. For example, roles [ADMIN, TENANT] give
     * [TENANT, ADMIN] wrappers, and with withTenant false only [ADMIN]. Empty roles give an empty
     * list.
     */
    fun getAllAvailableRoles(withTenant: Boolean = true): List<UserRoleWrapper> =
        mutableListOf<UserRoleWrapper>().apply {
            // ------------- TENANT -------------------------------
            roles
                .find { it.resourceType == UserRole.TENANT.value }
                ?.takeIf { withTenant }
                ?.let {
                    add(
                        UserRoleWrapper.from(UserRole.TENANT, it)
                    )
                }

            // ------------- SECURITY -------------------------------
            roles
                .find { it.resourceType == UserRole.SECURITY.value }
                ?.let {
                    add(
                        UserRoleWrapper.from(UserRole.SECURITY, it)
                    )
                }

            // ------------- ADMIN -------------------------------
            roles
                .find { it.resourceType == UserRole.ADMIN.value }
                ?.let {
                    add(
                        UserRoleWrapper.from(UserRole.ADMIN, it)
                    )
                }
        }
}
