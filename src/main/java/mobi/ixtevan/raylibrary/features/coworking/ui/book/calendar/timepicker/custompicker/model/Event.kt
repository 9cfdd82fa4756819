/*
 * Holds a start and end Date, parcelable through @Parcelize so it fits in a Bundle.
 */
package mobi.ixtevan.raylibrary.features.coworking.ui.book.calendar.timepicker.custompicker.model

import android.os.Parcelable
import java.util.Date
import kotlinx.parcelize.Parcelize

@Parcelize
data class Event(
    val start: Date,
    val end: Date
) : Parcelable
