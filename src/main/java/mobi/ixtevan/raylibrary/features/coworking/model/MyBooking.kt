/*
 * One of the current user's bookings as the API lists it, holding the full resource, the chosen
 * spot if any, the times, the status and the payments.
 */
package mobi.ixtevan.raylibrary.features.coworking.model

import androidx.annotation.StringRes
import mobi.ixtevan.raylibrary.R

data class MyBooking(
    val id: Int,
    val resource: Coworking,
    val subResource: CoworkingSubResource?,
    val startTime: String,
    val endTime: String,
    val bookingStatus: BookingStatus,
    val payments: List<Payment>?
) {
    data class Payment(val paymentMethod: Int?, val amount: Double, val currency: String?)
}

enum class BookingStatus(@StringRes val textRes: Int) {
    CONFIRMED(R.string.confirmed), COMPLETED(R.string.completed), CANCELLED(R.string.cancelled)
}
