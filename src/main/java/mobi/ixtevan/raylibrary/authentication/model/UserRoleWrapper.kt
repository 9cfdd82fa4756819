/*
 * Holds a user's role as an id, a numeric level and a shared-preferences key, built from the role
 * enum and passed between components as a Parcelable. The level chosen by from() is the only value
 * that icon() and name() look at.
 */
package mobi.ixtevan.raylibrary.authentication.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import mobi.ixtevan.raylibrary.R

data class UserRoleWrapper(val id: String, val level: Int?, val sharedPrefsKey: String) : Parcelable {

    companion object {
        private const val SHARED_PREFS_KEY_ADMIN_NAV_CONFIG =
            "shared_prefs_key_admin_nav_config"
        private const val SHARED_PREFS_KEY_SECURITY_NAV_CONFIG =
            "shared_prefs_key_security_nav_config"
        private const val SHARED_PREFS_KEY_TENANT_NAV_CONFIG = "shared_prefs_key_tenant_nav_config"

        /**
         * Gives each role a fixed level (admin 1, security 2, tenant 3) and its own preferences
         * key. The id always comes from the auth role's resourceType.
         */
        fun from(userRole: UserRole, userAuthRole: UserAuthRole) = when (userRole) {
            UserRole.TENANT -> UserRoleWrapper(
                userAuthRole.resourceType,
                3,
                SHARED_PREFS_KEY_TENANT_NAV_CONFIG
            )
            UserRole.SECURITY -> UserRoleWrapper(
                userAuthRole.resourceType,
                2,
                SHARED_PREFS_KEY_SECURITY_NAV_CONFIG
            )
            UserRole.ADMIN -> UserRoleWrapper(
                userAuthRole.resourceType,
                1,
                SHARED_PREFS_KEY_ADMIN_NAV_CONFIG
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<UserRoleWrapper> = object : Parcelable.Creator<UserRoleWrapper> {
            // Reads the fields in the same order writeToParcel writes them: id, presence flag,
            // optional level, key. Reordering either side would shift every later read.
            override fun createFromParcel(parcel: Parcel) = UserRoleWrapper(
                parcel.readString()!!,
                // A leading 0 marks a missing level
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<UserRoleWrapper?>(size)
        }
    }

    @DrawableRes
    fun icon() = when (level) {
        1 -> R.drawable.icon_my_profile_admin
        2 -> R.drawable.icon_my_profile_security
        else -> R.drawable.icon_my_profile
    }

    @StringRes
    fun name() = when (level) {
        1 -> R.string.admin
        2 -> R.string.security
        else -> R.string.tenant
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(id)
            // The flag int lets a null level survive the round trip, since a plain int cannot be
            // null.
            if (level == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(level)
            }
            writeString(sharedPrefsKey)
        }
    }
}
