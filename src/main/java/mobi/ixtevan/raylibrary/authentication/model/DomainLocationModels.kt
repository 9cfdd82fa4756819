/*
 * Models for domain locations, for locations grouped under a role string, and for a location
 * paired with a returnToParent value, plus the known role strings. The Parcelable ones can travel
 * in a Bundle.
 */
package mobi.ixtevan.raylibrary.authentication.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DomainLocation(
    val id: Int?,
    val name: String?,
    val latitude: String? = null,
    val longitude: String? = null
) : Parcelable

data class DomainLocationsPerRole(val role: String, val locations: List<DomainLocation>)

@Parcelize
data class DomainLocationSwitcher(val domainLocation: DomainLocation, val returnToParent: String?) : Parcelable

enum class UserRole(val value: String) {
    TENANT("tenant"),
    SECURITY("security-user"),
    ADMIN("domainAdministrator")
}

@Parcelize
data class UserAuthRole(val resourceType: String) : Parcelable
