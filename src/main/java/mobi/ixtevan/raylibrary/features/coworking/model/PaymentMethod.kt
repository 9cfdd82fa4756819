/*
 * The numeric codes the API uses for how a booking is paid and how it is priced.
 */
package mobi.ixtevan.raylibrary.features.coworking.model

enum class PaymentMethod(val value: Int) {
    SUBSCRIPTION(1), CREDIT_CARD(2)
}

/** What a price is asked in: money or the subscription's credits. */
enum class PaymentModel(val value: Int) {
    MONEY(1), CREDITS(2)
}
