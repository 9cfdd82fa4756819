/*
 * Parcelable lists of locations for each role. Only securityUser is read from the hyphenated JSON
 * key "security-user".
 */
package mobi.ixtevan.raylibrary.authentication.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class UserDomainLocations(
    @SerializedName("security-user") val securityUser: List<DomainLocation>,
    val tenant: List<DomainLocation>,
    val domainAdministrator: List<DomainLocation>
) : Parcelable
