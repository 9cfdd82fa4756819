/*
 * Holds a lease document record whose Parcelable code the Parcelize plugin generates.
 */
package mobi.ixtevan.raylibrary.features.leasemanagement.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class LeaseDocument(val id: Int?, val name: String?, val url: String?) : Parcelable
