/*
 * Exercises the top-level domain-location helpers, which keep per-role location lists, a merged
 * list, an active location and a closest-location search, and also UserAuthInfo role ordering and
 * UserRoleWrapper parceling. The first test depends on the order of calls, because the update
 * calls write state that the getters read afterwards. Robolectric supplies the Location and Parcel
 * implementations.
 */
package mobi.ixtevan.raylibrary.authentication.model

import android.location.Location
import android.os.Parcel
import mobi.ixtevan.raylibrary.R
import mobi.ixtevan.raylibrary.features.my_profile.model.UserProfile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DomainLocationRulesTest {
    /**
     * Latitude and longitude are strings; global is built without them, and that is what the
     * closest-location search skips.
     */
    private val berlin = DomainLocation(1, "Berlin", "52.52", "13.40")
    private val global = DomainLocation(2, "Global")
    private val dubai = DomainLocation(3, "Dubai", "25.20", "55.27")

    @Test
    fun storedLocationsMergeWithGlobalFirstAndSplitPerRole() {
        updateDomainLocationsPerRole(
            listOf(
                DomainLocationsPerRole(UserRole.TENANT.value, listOf(berlin, global)),
                DomainLocationsPerRole(UserRole.ADMIN.value, listOf(dubai, berlin))
            )
        )
        // The merged list starts with global even though it came second for the tenant, then lists
        // the rest in the order first seen, with berlin only once although both roles have it.
        assertEquals(listOf(global, berlin, dubai), getDomainLocationList())
        assertEquals(listOf(dubai, berlin), getRoleDomainLocations(UserRole.ADMIN.value))
        // No security role was stored, so its list is null, not empty.
        assertNull(getSecurityLocations())
        // berlin maps to both roles because it is in both stored lists.
        assertEquals(setOf(UserRole.TENANT.value, UserRole.ADMIN.value), getRolesPerLocation()[berlin])

        updateActiveDomainLocation(dubai)
        // The stored id is the active location's own id, 3 for dubai; passing null on the next
        // line clears the active location.
        assertEquals(3, getStoredDomainLocationId())
        updateActiveDomainLocation(null)
        assertNull(getActiveDomainLocation())
    }

    @Test
    fun closestLocationSkipsThoseWithoutCoordinates() {
        val munich = Location("test").apply { latitude = 48.14; longitude = 11.58 }
        // Munich lies about 500 km from Berlin and about 4,500 km from Dubai, so berlin wins, and
        // global without coordinates is not considered.
        assertEquals(berlin, findClosestLocation(munich, listOf(global, dubai, berlin)))
        // When no candidate has coordinates, the result is null and no location is returned.
        assertNull(findClosestLocation(munich, listOf(global)))
    }

    @Test
    fun rolesComeInTenantSecurityAdminOrderAndSurviveAParcel() {
        val info = UserAuthInfo(
            UserProfile(1, "Ada", "L", "ada@ray.test"),
            listOf(UserAuthRole("domainAdministrator"), UserAuthRole("tenant"), UserAuthRole("security-user")),
            UserDomainLocations(emptyList(), emptyList(), emptyList())
        )
        val roles = info.getAllAvailableRoles()
        // The roles arrive as admin, tenant, security and come back as tenant, security, admin,
        // with levels 3, 2 and 1; roles[2] is the admin and roles[1] is security.
        assertEquals(listOf(3, 2, 1), roles.map { it.level })
        // withTenant = false drops the tenant role and keeps the order of the rest.
        assertEquals(listOf(2, 1), info.getAllAvailableRoles(withTenant = false).map { it.level })
        assertEquals(R.drawable.icon_my_profile_admin, roles[2].icon())
        assertEquals(R.string.security, roles[1].name())

        val parcel = Parcel.obtain()
        roles[2].writeToParcel(parcel, 0)
        // Both wrappers are written one after another into the same parcel; the second has a null
        // second field, to show that null survives the round trip.
        UserRoleWrapper(roles[0].id, null, "k").writeToParcel(parcel, 0)
        // The data position is rewound so the reads start at the first wrapper and follow the
        // order of the writes.
        parcel.setDataPosition(0)
        assertEquals(roles[2], UserRoleWrapper.CREATOR.createFromParcel(parcel))
        // roles[0].id is "tenant", so the second read must produce an equal wrapper with null and
        // "k" unchanged.
        assertEquals(UserRoleWrapper("tenant", null, "k"), UserRoleWrapper.CREATOR.createFromParcel(parcel))
    }
}
