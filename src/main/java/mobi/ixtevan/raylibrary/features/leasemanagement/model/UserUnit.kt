/*
 * Holds a unit with its domain id, name and optional list of balances, made parcelable by
 * Parcelize.
 */
package mobi.ixtevan.raylibrary.features.leasemanagement.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class UserUnit(
    val id: Int,
    val domainId: Int,
    val name: String?,
    val balances: List<Balance>?
) : Parcelable
