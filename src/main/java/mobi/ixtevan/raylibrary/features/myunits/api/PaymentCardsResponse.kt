package mobi.ixtevan.raylibrary.features.myunits.api

data class PaymentCardsResponse(val cards: List<PaymentCard>)

data class PaymentCard(val id: Int, val brand: String, val last4: String)
