/*
 * Keeps the active domain location and the per-role location lists in shared preferences and
 * builds lookups from them. Both values are read back as strings and parsed with Gson. Malformed
 * JSON becomes null for the active location and an empty list for the per-role data, so readers
 * never see a parse exception. The getters with an optional list parameter reuse a list the caller
 * has already loaded; without one they read preferences again. Changing the active location also
 * notifies ChangeDomainLocationUseCase, and relaunchWithLocationSwitch restarts the launcher with
 * a switch request.
 */
package mobi.ixtevan.raylibrary.authentication.model

import android.app.Activity
import android.content.Intent
import android.location.Location
import com.belreren.mobile.multiplatform.features.authentication.domain.usecases.ChangeDomainLocationUseCase
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import mobi.ixtevan.raylibrary.features.launcher.LauncherActivity
import mobi.ixtevan.raylibrary.utils.SharedPreferencesHelper

const val SHARED_PREFS_KEY_DOMAIN_LOCATION = "shared_prefs_key_domain_location"
const val SHARED_PREFS_KEY_DOMAIN_LOCATIONS_PER_ROLE = "shared_prefs_key_domain_locations_per_role"

fun getStoredDomainLocationId(): Int? = getActiveDomainLocation()?.id

/**
 * Merges every role's locations and drops duplicates. The sort is stable, so locations other than
 * "Global" keep their first-seen order.
 */
fun getDomainLocationList(locationsPerRole: List<DomainLocationsPerRole>? = null): List<DomainLocation> =
    (locationsPerRole ?: getDomainLocationsPerRole())
        .flatMap { it.locations }
        .distinct()
        // "Global" location comes first
        .sortedByDescending { it.name == "Global" }

/**
 * Returns null when no entry has this role, and an empty list when the entry has no locations. If
 * a role appears more than once, only its first entry counts.
 */
fun getAdminLocations(locationsPerRole: List<DomainLocationsPerRole>? = null): List<DomainLocation>? =
    (locationsPerRole ?: getDomainLocationsPerRole())
        .firstOrNull { it.role == UserRole.ADMIN.value }?.locations

fun getTenantLocations(locationsPerRole: List<DomainLocationsPerRole>? = null): List<DomainLocation>? =
    (locationsPerRole ?: getDomainLocationsPerRole())
        .firstOrNull { it.role == UserRole.TENANT.value }?.locations

fun getSecurityLocations(locationsPerRole: List<DomainLocationsPerRole>? = null): List<DomainLocation>? =
    (locationsPerRole ?: getDomainLocationsPerRole())
        .firstOrNull { it.role == UserRole.SECURITY.value }?.locations

/**
 * Inverts the per-role data. For example, if location L is listed under both ADMIN and TENANT, the
 * result maps L to a set holding both role values.
 */
fun getRolesPerLocation(): HashMap<DomainLocation, MutableSet<String>> =
    hashMapOf<DomainLocation, MutableSet<String>>().apply {
        getDomainLocationsPerRole().forEach { domainLocationPerRole ->
            domainLocationPerRole.locations.forEach {
                getOrPut(it) { mutableSetOf() }.add(domainLocationPerRole.role)
            }
        }
    }

/**
 * Any role string outside the three known values returns null.
 */
fun getRoleDomainLocations(role: String): List<DomainLocation>? =
    when (role) {
        UserRole.ADMIN.value -> getAdminLocations()
        UserRole.TENANT.value -> getTenantLocations()
        UserRole.SECURITY.value -> getSecurityLocations()
        else -> null
    }

fun getActiveDomainLocation(): DomainLocation? =
    SharedPreferencesHelper.getString(
        key = SHARED_PREFS_KEY_DOMAIN_LOCATION,
        defaultValue = null
    )?.let { domainLocationString ->
        try {
            // If the stored string does not parse, this returns null, the same result as when
            // nothing is stored.
            Gson().fromJson(domainLocationString, DomainLocation::class.java)
        } catch (_: JsonSyntaxException) {
            null
        }
    }

fun updateActiveDomainLocation(domainLocation: DomainLocation?) {
    SharedPreferencesHelper.putParcelableOrNull(
        key = SHARED_PREFS_KEY_DOMAIN_LOCATION,
        value = domainLocation
    )
    // With a null location the id sent is the string "null", because toString on a null receiver
    // returns that.
    ChangeDomainLocationUseCase().changeDomainLocation(
        domainLocationId = domainLocation?.id.toString()
    )
}

fun updateDomainLocationsPerRole(domainLocationsPerRole: List<DomainLocationsPerRole>?) {
    SharedPreferencesHelper.putParcelable(
        key = SHARED_PREFS_KEY_DOMAIN_LOCATIONS_PER_ROLE,
        value = domainLocationsPerRole
    )
}

fun getDomainLocationsPerRole(): List<DomainLocationsPerRole> =
    SharedPreferencesHelper.getString(
        key = SHARED_PREFS_KEY_DOMAIN_LOCATIONS_PER_ROLE,
        defaultValue = null
    )?.let { domainLocationsPerRoleString ->
        try {
            // The TypeToken keeps the element type of the generic List, which a plain class
            // literal cannot express.
            Gson().fromJson<List<DomainLocationsPerRole>>(
                domainLocationsPerRoleString,
                object : TypeToken<List<DomainLocationsPerRole>>() {}.type
            )
        } catch (_: JsonSyntaxException) {
            null
        }
    } ?: emptyList()

/**
 * The switch request goes in the "arg_location_switch" extra. NEW_TASK together with CLEAR_TASK
 * removes the existing task, so the launcher starts as the new root.
 */
fun relaunchWithLocationSwitch(
    activity: Activity,
    domainLocation: DomainLocation,
    returnToParent: String? = null
) =
    activity.startActivity(
        Intent(activity, LauncherActivity::class.java).apply {
            putExtra(
                "arg_location_switch",
                DomainLocationSwitcher(domainLocation, returnToParent)
            )
        }.addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        )
    )

private fun distanceBetween(
    lat1: Double,
    lon1: Double,
    lat2: Double,
    lon2: Double
): Float {
    // Location.distanceBetween writes the distance in metres into results[0]. A one-element array
    // is enough because bearings are not needed.
    val results = FloatArray(1)
    Location.distanceBetween(lat1, lon1, lat2, lon2, results)
    return results[0]
}

/**
 * Returns null when the list is empty or no location has both coordinates. On equal distances, the
 * earliest location in the list wins.
 */
fun findClosestLocation(currentLocation: Location, locations: List<DomainLocation>): DomainLocation? =
    locations
        .filter { !it.latitude.isNullOrBlank() && !it.longitude.isNullOrBlank() }
        .minByOrNull {
            distanceBetween(
                currentLocation.latitude,
                currentLocation.longitude,
                it.latitude?.toDoubleOrNull() ?: Double.MAX_VALUE,
                it.longitude?.toDoubleOrNull() ?: Double.MAX_VALUE
            )
        }
