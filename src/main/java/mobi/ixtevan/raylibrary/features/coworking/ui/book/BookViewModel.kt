/*
 * Holds the booking form's state as LiveData and keeps a price in step with it. Each setter that
 * changes what is booked ends in fetchPricing, which cancels the running request and asks again
 * once the times are known. setup must run first: it stores the resource, picks the default scheme
 * and payment model, and loads a card. bookingTimes turns the picked dates or Event into API
 * times. Pricing, the spot check and book all use it, and book reports through booked or
 * errorMessage.
 */
package mobi.ixtevan.raylibrary.features.coworking.ui.book

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import mobi.ixtevan.raylibrary.R
import mobi.ixtevan.raylibrary.base_mvvm.BaseViewModel
import mobi.ixtevan.raylibrary.base_mvvm.SingleLiveEvent
import mobi.ixtevan.raylibrary.common.api.Result
import mobi.ixtevan.raylibrary.features.coworking.api.BookPost
import mobi.ixtevan.raylibrary.features.coworking.api.CreditCardsResponse
import mobi.ixtevan.raylibrary.features.coworking.api.PricingResponse
import mobi.ixtevan.raylibrary.features.coworking.data.ICoworkingRepository
import mobi.ixtevan.raylibrary.features.coworking.model.BookingType
import mobi.ixtevan.raylibrary.features.coworking.model.Coworking
import mobi.ixtevan.raylibrary.features.coworking.model.CoworkingSubResource
import mobi.ixtevan.raylibrary.features.coworking.model.MyBooking
import mobi.ixtevan.raylibrary.features.coworking.model.PaymentModel
import mobi.ixtevan.raylibrary.features.coworking.model.PricingScheme
import mobi.ixtevan.raylibrary.features.coworking.ui.book.calendar.timepicker.custompicker.model.Event
import mobi.ixtevan.raylibrary.features.coworking.utils.DISPLAY_DATE_FORMAT_COWORKING
import mobi.ixtevan.raylibrary.features.coworking.utils.convertLocationTimezoneToUTC

/** The booking of one resource: what the user picks, its price, and the booking itself. */
class BookViewModel(private val repository: ICoworkingRepository) : BaseViewModel() {
    val title = MutableLiveData<String>()
    val notes = MutableLiveData<String>()
    val date = MutableLiveData<Date>()
    val endDate = MutableLiveData<Date>()
    val coworking = MutableLiveData<Coworking>()
    val event = MutableLiveData<Event>()
    val subResource = MutableLiveData<CoworkingSubResource>()
    val pricingScheme = MutableLiveData<PricingScheme>()
    val paymentModel = MutableLiveData<PaymentModel>()
    val price = MutableLiveData<PricingResponse?>()
    val creditCard = MutableLiveData<CreditCardsResponse.CreditCard?>()
    val errorMessage = SingleLiveEvent<String>()
    val booked = SingleLiveEvent<MyBooking>()
    /**
     * Only the latest pricing request may set price; an older one is cancelled when a new one
     * starts.
     */
    private var pricingJob: Job? = null

    /** A spot booking needs no title. */
    fun hideTitle() = coworking.value?.hasSubResources() == true

    fun isDaily() = coworking.value?.bookingPolicy?.bookingType == BookingType.DAILY

    fun canPayByCard() = pricingScheme.value?.let { it.allowCardPayments == 1 && !it.isFree } == true

    fun canPayWithCredits() = pricingScheme.value?.isPayableWithCredits == true

    fun setup(coworking: Coworking) {
        // A second call, as when the fragment is re-created, keeps what was already picked.
        if (this.coworking.value != null) return
        this.coworking.value = coworking
        // The resource's own scheme comes first, else its first configuration. With neither, the
        // scheme stays null, card and credits are both off, and the model becomes MONEY.
        selectPricingScheme(coworking.pricingScheme ?: coworking.configurations.firstOrNull())
        viewModelScope.launch {
            (repository.fetchCreditCards() as? Result.Success)?.let { creditCard.value = it.data.cards.firstOrNull() }
        }
    }

    /** Card when the scheme takes it, else credits. */
    fun selectPricingScheme(scheme: PricingScheme?) {
        pricingScheme.value = scheme
        // For example, a scheme with allowCardPayments 1 that is not free gives MONEY. One with
        // allowCardPayments 0 that is payable with credits gives CREDITS. One allowing neither
        // still gives MONEY.
        paymentModel.value = if (!canPayByCard() && canPayWithCredits()) PaymentModel.CREDITS else PaymentModel.MONEY
        fetchPricing()
    }

    fun selectPaymentModel(model: PaymentModel) {
        // Re-selecting the current model, as when the observer checks its button, fetches nothing.
        if (paymentModel.value == model) return
        paymentModel.value = model
        fetchPricing()
    }

    /** New dates drop the time and spot picked for the old ones. */
    fun setDates(start: Date, end: Date) {
        date.value = start
        endDate.value = end
        event.value = null
        subResource.value = null
        fetchPricing()
    }

    fun setEvent(event: Event?) {
        this.event.value = event
        // A new time can leave the chosen spot unavailable, so the spot is dropped when the
        // resource has spots.
        if (coworking.value?.hasSubResources() == true) subResource.value = null
        fetchPricing()
    }

    fun selectSubResource(subResource: CoworkingSubResource) {
        this.subResource.value = subResource
        fetchPricing()
    }

    /** The booking's start and end for the API: whole days as picked, hours moved from the location's zone to UTC. */
    fun bookingTimes(): Pair<String, String>? {
        // Daily times skip the zone conversion. A missing end date makes a one-day booking, from
        // the start day's 00:00:00 to the same day's 23:59:59.
        if (isDaily()) {
            val start = date.value ?: return null
            val format = SimpleDateFormat(DISPLAY_DATE_FORMAT_COWORKING, Locale.ENGLISH)
            return "${format.format(start)} 00:00:00" to "${format.format(endDate.value ?: start)} 23:59:59"
        }
        val event = event.value ?: return null
        val timeZone = coworking.value!!.location.timezone
        // An hourly booking needs the Event; the !! require the resource and both converted times
        // to be present.
        return convertLocationTimezoneToUTC(event.start, timeZone)!! to convertLocationTimezoneToUTC(event.end, timeZone)!!
    }

    private fun bookingType() = (coworking.value?.bookingPolicy?.bookingType ?: BookingType.HOURLY).value

    private fun fetchPricing() {
        pricingJob?.cancel()
        // Clearing first blanks the old price while a new one loads, and leaves it blank when no
        // request can be made.
        price.value = null
        val coworking = coworking.value ?: return
        val (start, end) = bookingTimes() ?: return
        pricingJob = viewModelScope.launch {
            // selectPricingScheme, called from setup, sets paymentModel before any request can get
            // here, so the !! holds after setup.
            when (val result = repository.fetchPricing(coworking.id, coworking.bookingPolicy?.id, pricingScheme.value?.id, start,
                end, bookingType(), paymentModel.value!!, subResource.value?.id)) {
                is Result.Success -> price.value = result.data
                is Result.Error -> errorMessage.value = result.message
            }
        }
    }

    /** Books once everything the resource needs is there; a refusal keeps the input and shows the server's message. */
    fun book(termsAccepted: Boolean) {
        val coworking = coworking.value ?: return
        val times = bookingTimes()
        // The checks run in this order and only the first gap is shown. For daily bookings, times
        // is null only when the date is, so the time message appears only for hourly ones.
        val missing = when {
            !hideTitle() && title.value.isNullOrBlank() -> R.string.enter_a_title
            date.value == null -> R.string.select_a_date
            times == null -> R.string.select_a_time
            coworking.hasSubResources() && subResource.value == null -> R.string.select_a_spot
            !termsAccepted -> R.string.accept_the_terms
            else -> null
        }
        if (missing != null) {
            showToastInt.value = missing
            return
        }
        val model = paymentModel.value!!
        showLoadingOverlay.value = true
        viewModelScope.launch {
            // A card id is sent only when paying with money; title and notes go as the fields hold
            // them, null included.
            val result = repository.book(coworking.id, BookPost(times!!.first, times.second, bookingType(), model.value,
                pricingScheme.value?.id, subResource.value?.id, creditCard.value?.id?.takeIf { model == PaymentModel.MONEY },
                title.value, notes.value))
            showLoadingOverlay.value = false
            when (result) {
                is Result.Success -> booked.value = result.data.booking
                is Result.Error -> errorMessage.value = result.message
            }
        }
    }
}
