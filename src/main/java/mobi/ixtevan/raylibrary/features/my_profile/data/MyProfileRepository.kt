/*
 * Serves the profile screen. It wraps each data-source call in safeApiCall, so callers receive a
 * Result. On success, fetchUserAuthInfo also stores several things: the user's id, name and email
 * go to the authentication repository, each role's locations are saved, and an active location is
 * chosen if none is set. Errors skip all of this and are returned unchanged.
 */
package mobi.ixtevan.raylibrary.features.my_profile.data

import android.content.Context
import com.belreren.mobile.multiplatform.features.authentication.domain.AuthenticationRepository
import com.belreren.mobile.multiplatform.shared.domain.model.user.RayUser
import mobi.ixtevan.raylibrary.authentication.model.DomainLocationsPerRole
import mobi.ixtevan.raylibrary.authentication.model.UserAuthInfo
import mobi.ixtevan.raylibrary.authentication.model.UserRole
import mobi.ixtevan.raylibrary.authentication.model.getActiveDomainLocation
import mobi.ixtevan.raylibrary.authentication.model.getDomainLocationList
import mobi.ixtevan.raylibrary.authentication.model.updateActiveDomainLocation
import mobi.ixtevan.raylibrary.authentication.model.updateDomainLocationsPerRole
import mobi.ixtevan.raylibrary.base_mvvm.BaseRepository
import mobi.ixtevan.raylibrary.common.api.Result
import mobi.ixtevan.raylibrary.features.idCard.api.IDCardResponse
import mobi.ixtevan.raylibrary.`object`.User

class MyProfileRepository(
    context: Context,
    private val dataSource: MyProfileDataSource,
    private val authenticationRepository: AuthenticationRepository
) : BaseRepository(context) {

    /**
     * The user is built from the raw JSON object the data source returns.
     */
    suspend fun fetchUser(): Result<User> = safeApiCall { User(dataSource.getUser()) }

    suspend fun fetchIdCard(): Result<IDCardResponse> = safeApiCall { dataSource.getIdCard() }

    /** Also keeps the user and each role's locations for the rest of the app; the first location ("Global") is active until one is chosen. */
    suspend fun fetchUserAuthInfo(): Result<UserAuthInfo> = safeApiCall { dataSource.getUserAuthInfo() }.also { result ->
        val info = (result as? Result.Success)?.data ?: return@also
        info.profile.run {
            // A missing id becomes 0 and missing names become empty. trim drops the space when one
            // name is absent, so a user with only the last name "Smith" is saved as "Smith".
            authenticationRepository.saveUserInfo(RayUser(id ?: 0, "${firstName.orEmpty()} ${lastName.orEmpty()}".trim(), email.orEmpty()))
        }
        // Stores one entry per role, in tenant, security, admin order, each with that role's list
        // from the response.
        updateDomainLocationsPerRole(
            info.domainLocations.run {
                listOf(
                    DomainLocationsPerRole(UserRole.TENANT.value, tenant),
                    DomainLocationsPerRole(UserRole.SECURITY.value, securityUser),
                    DomainLocationsPerRole(UserRole.ADMIN.value, domainAdministrator)
                )
            }
        )
        // This only fills an empty choice, so a location picked earlier is kept across fetches.
        if (getActiveDomainLocation() == null) getDomainLocationList().firstOrNull()?.let { updateActiveDomainLocation(it) }
    }
}
