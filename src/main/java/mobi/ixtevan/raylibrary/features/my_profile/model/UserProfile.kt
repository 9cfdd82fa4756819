/*
 * Holds a user's id, names and email, all optional, made parcelable through Parcelize.
 */
package mobi.ixtevan.raylibrary.features.my_profile.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class UserProfile(val id: Int?, val firstName: String?, val lastName: String?, val email: String?) : Parcelable
