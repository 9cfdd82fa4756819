/*
 * Describes a bookable resource as the booking screens receive it, with its location, its booking
 * policy and the pricing schemes it can be booked under. It is Parcelable so it can travel in
 * fragment arguments.
 */
package mobi.ixtevan.raylibrary.features.coworking.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Coworking(
    val id: Int,
    val name: String,
    val locationDescription: String?,
    val capacity: Int,
    val mode: Int,
    val bookableThroughSubResource: Int,
    val location: CoworkingLocation,
    val bookingPolicy: BookingPolicy?,
    val pricingScheme: PricingScheme?,
    // each configuration of the resource is priced by its own scheme
    val configurations: List<PricingScheme>,
    val isBookmarked: Boolean,
    val imageUrl: String?,
    val coworkingStatus: CoworkingStatus
) : Parcelable {

    /**
     * Only the value 1 means the resource is booked by picking a spot; any other number counts as
     * having no spots.
     */
    fun hasSubResources() = bookableThroughSubResource == 1

    /** Slot, minimum and maximum in minutes for hourly bookings, in days for daily ones; operating days 1 (Monday) to 7. */
    @Parcelize
    data class BookingPolicy(
        val id: Int, val type: Int, val slotDurationCount: Int?, val minimumDuration: Int? = null,
        val maximumDuration: Int? = null, val operatingDays: List<Int>? = null
    ) : Parcelable {
        /**
         * Mapped from the raw type on every read rather than stored.
         */
        val bookingType: BookingType
            get() = BookingType.fromInt(type)
    }
}

enum class CoworkingStatus { AVAILABLE, UNAVAILABLE }

@Parcelize
data class CoworkingLocation(val id: Int, val name: String, val timezone: String) : Parcelable
