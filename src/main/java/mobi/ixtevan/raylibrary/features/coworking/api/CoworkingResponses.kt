/*
 * Shapes of the coworking API's replies and of the booking request the app sends. The paged lists
 * carry a hasMore flag beside their items. BookViewModel builds a BookPost in book and shows the
 * price from a PricingResponse. CreditCard.label gives the text on the card payment option.
 */
package mobi.ixtevan.raylibrary.features.coworking.api

import mobi.ixtevan.raylibrary.features.coworking.model.AvailabilitySubResource
import mobi.ixtevan.raylibrary.features.coworking.model.Coworking
import mobi.ixtevan.raylibrary.features.coworking.model.CoworkingSubResource
import mobi.ixtevan.raylibrary.features.coworking.model.MyBooking

data class ResourcesCategoriesResponse(val categories: List<Category>) {
    data class Category(val id: Int, val name: String)
}

data class ResourceResponse(val items: List<Coworking>, val hasMore: Boolean)

data class SubResourcesResponse(val items: List<CoworkingSubResource>, val hasMore: Boolean)

data class SubResourcesAvailabilityResponse(val items: List<AvailabilitySubResource>, val hasMore: Boolean)

data class MyBookingsResponse(val items: List<MyBooking>, val hasMore: Boolean)

data class BookmarkResponse(val resourceId: Int, val isBookmarked: Boolean)

data class CreditCardsResponse(val cards: List<CreditCard>) {
    data class CreditCard(val id: Int, val brand: String, val last4: String) {
        /**
         * The brand, four bullets and the last digits: a last4 of "1234" gives the brand followed
         * by "•••• 1234".
         */
        fun label() = "$brand •••• $last4"
    }
}

/** [quantity] hours or days of the booking; money in [amount] and [currency] or [credits]. */
data class PricingResponse(val quantity: Double, val amount: Double, val currency: String?, val credits: Double)

/** Times in the API's format, in UTC; [paymentModel] a PaymentModel value. */
data class BookPost(
    val startTime: String,
    val endTime: String,
    val type: Int,
    val paymentModel: Int,
    val pricingSchemeId: Int? = null,
    val subResourceId: Int? = null,
    val creditCardId: Int? = null,
    val title: String? = null,
    val notes: String? = null
)

/**
 * Wraps the booking the server created; BookViewModel passes it on through its booked event.
 */
data class BookResponse(val booking: MyBooking)
