/*
 * Sets a text view to the string resource that the booking status carries.
 */
package mobi.ixtevan.raylibrary.features.coworking.utils

import android.widget.TextView
import mobi.ixtevan.raylibrary.features.coworking.model.BookingStatus

fun TextView.bindStatus(status: BookingStatus) = setText(status.textRes)
