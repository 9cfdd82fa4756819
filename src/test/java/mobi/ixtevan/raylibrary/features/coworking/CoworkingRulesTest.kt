/*
 * Checks the coworking rules directly, without the tab or booking screens: price labels built from
 * pricing schemes, duration labels for the time picker, paging of sub-resources through
 * SubResourcesViewModel, and the repository calls for resources, pricing, booking, cancelling and
 * floor plans. Pure formatting checks need only the Robolectric application Context. The other
 * checks call signedInRepository, which starts the app against StubApiServer and resolves objects
 * from Koin's GlobalContext. It also stores the server so the @After step can stop it. Tests that
 * never sign in leave server null, which is why stop uses a safe call.
 */
package mobi.ixtevan.raylibrary.features.coworking

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import mobi.ixtevan.raylibrary.R
import mobi.ixtevan.raylibrary.await
import mobi.ixtevan.raylibrary.common.api.Result
import mobi.ixtevan.raylibrary.features.coworking.api.BookPost
import mobi.ixtevan.raylibrary.features.coworking.api.PricingResponse
import mobi.ixtevan.raylibrary.features.coworking.data.CoworkingRepository
import mobi.ixtevan.raylibrary.features.coworking.model.BookingStatus
import mobi.ixtevan.raylibrary.features.coworking.model.CoworkingDurationUnit.DAYS
import mobi.ixtevan.raylibrary.features.coworking.model.CoworkingDurationUnit.HOURS
import mobi.ixtevan.raylibrary.features.coworking.model.CoworkingDurationUnit.MINUTES
import mobi.ixtevan.raylibrary.features.coworking.model.MyBooking
import mobi.ixtevan.raylibrary.features.coworking.model.PaymentModel
import mobi.ixtevan.raylibrary.features.coworking.model.PricingScheme
import mobi.ixtevan.raylibrary.features.coworking.ui.book.configuration.components.PricingSchemeItem
import mobi.ixtevan.raylibrary.features.coworking.ui.book.configuration.components.PricingSchemeItemPreview
import mobi.ixtevan.raylibrary.features.coworking.ui.book.configuration.model.PricesWithUnit
import mobi.ixtevan.raylibrary.features.coworking.ui.book.subresource.SubResourcesViewModel
import mobi.ixtevan.raylibrary.features.coworking.utils.getPricesWithUnit
import mobi.ixtevan.raylibrary.features.coworking.utils.getTimePickerLocalCountWithUnit
import mobi.ixtevan.raylibrary.startStubbedApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import stubs.server.StubApiServer

@RunWith(RobolectricTestRunner::class)
class CoworkingRulesTest {
    @get:Rule
    val compose = createComposeRule()
    private val context: Context = ApplicationProvider.getApplicationContext()
    private var server: StubApiServer? = null

    @After
    fun stop() {
        server?.stop()
    }

    /**
     * Every scheme has id 7 and the name "Day pass". Only the booking type, the hourly and daily
     * money and credit prices, the payment-method string and the free flag vary, so each assertion
     * shows which of these drives the label.
     */
    private fun scheme(type: Int, hour: Double, hourCredits: Double, day: Double, dayCredits: Double, methods: String?, free: Int = 0) =
        PricingScheme(7, "Day pass", 0, type, null, free, 1, 1, hour, "EUR", hourCredits, day, "EUR", dayCredits, methods)

    /**
     * Casts to Result.Success, so an error result throws ClassCastException right at the failing
     * call instead of at a later, less clear assertion.
     */
    private fun <T> Result<T>.data() = (this as Result.Success).data

    /**
     * Keeps the started server for stop() before resolving CoworkingRepository from GlobalContext.
     */
    private fun signedInRepository(): CoworkingRepository {
        server = startStubbedApp()
        return GlobalContext.get().get()
    }

    @Test
    fun pricesFollowTheBookingTypeAndThePaymentMethods() {
        // Type 1 is labelled per hour and type 2 per day. With methods "[2]" only the money price
        // shows, even though hourCredits is 2.0. With "[1,2]" and zero credits the money price
        // still shows alone.
        assertEquals(PricesWithUnit("EUR 25", null, "/ hour"), getPricesWithUnit(context, scheme(1, 25.0, 2.0, 150.0, 12.0, "[2]")))
        assertEquals(PricesWithUnit("EUR 150", null, "/ day"), getPricesWithUnit(context, scheme(2, 25.0, 0.0, 150.0, 0.0, "[1,2]")))
        // Methods "[1]" give the credit price only. The next case lists both prices, and the daily
        // 30.5 appears as "EUR 31".
        assertEquals(PricesWithUnit("2 credits", null, "/ hour"), getPricesWithUnit(context, scheme(1, 0.0, 2.0, 0.0, 0.0, "[1]")))
        assertEquals(PricesWithUnit("EUR 31", "3 credits", "/ day"), getPricesWithUnit(context, scheme(2, 6.0, 1.0, 30.5, 3.0, "[1,2]")))

        // The preview and a scheme with all prices zero and free = 1 are composed side by side.
        // The free scheme is expected to read "Free" instead of a price.
        compose.setContent { Column { PricingSchemeItemPreview(); PricingSchemeItem(scheme(1, 0.0, 0.0, 0.0, 0.0, null, free = 1)) } }
        listOf("8K Video Camera", "SAR 70", "/ hour", "Day pass", "Free").forEach { compose.onNodeWithText(it).assertExists() }
    }

    @Test
    fun timePickerCountsReadAsHoursAndMinutes() {
        // A count of 90 MINUTES splits into "1h, 30m". Whole hours drop the minutes part, and 3
        // HOURS reads "3h". A DAYS unit, a null count or a null unit all give null.
        assertEquals(
            listOf("45m", "1h", "1h, 30m", "2h", "3h", null, null, null),
            listOf(45 to MINUTES, 60 to MINUTES, 90 to MINUTES, 120 to MINUTES, 3 to HOURS, 2 to DAYS, null to HOURS, 1 to null)
                .map { (count, unit) -> getTimePickerLocalCountWithUnit(context, count, unit) }
        )
    }

    @Test
    fun subResourcesComePageByPageWithTheirAvailabilityAndAnErrorClearsThem() {
        val repository = signedInRepository()
        val desks = runBlocking { repository.getResource(3) }.data()
        val viewModel = GlobalContext.get().get<SubResourcesViewModel>()
        // A same-day range loads the first page. Once it arrives, pageNumber already points at the
        // next page, 2.
        viewModel.setup(desks, "2099-05-04", "2099-05-04")
        await { viewModel.pageNumber == 2 }
        val (firstPage, hasMore) = viewModel.availabilitySubResources.value!!
        // The first page holds 10 desks and reports more to come. Only A1 and A2 are marked
        // unavailable for that day.
        assertEquals(10 to true, firstPage.size to hasMore)
        assertEquals(listOf("Desk A1", "Desk A2"), firstPage.filter { !it.isAvailable }.map { it.subResource.name })
        viewModel.getSubResourcesFromAvailability()
        await { viewModel.pageNumber == 3 && viewModel.showNoData.value == false }
        // The second page replaces the value rather than adding to it: it holds just C3 and C4,
        // with nothing more.
        assertEquals(listOf("Desk C3", "Desk C4") to false, viewModel.availabilitySubResources.value!!.let { (items, more) -> items.map { it.subResource.name } to more })

        // An id the server does not know, with no dates, makes the load fail. The list is cleared,
        // showNoData turns true, the generic error toast is set, and pageNumber stays at 3.
        viewModel.setup(desks.copy(id = 99), null, null)
        await { viewModel.showNoData.value == true }
        assertNull(viewModel.availabilitySubResources.value)
        assertEquals(R.string.an_error_has_occurred, viewModel.showToastInt.value)
        assertEquals(3, viewModel.pageNumber)
    }

    @Test
    fun resourcesFilterAndBookingsArePricedCountedListedAndCancelled() = runBlocking {
        val repository = signedInRepository()
        // Filtering by location 2 leaves only the Phone Booth.
        assertEquals(listOf("Phone Booth"), repository.fetchResources(locationId = 2).data().items.map { it.name })
        // Four resources with three per page put only the fourth, Phone Booth, on page 2, and
        // hasMore is false.
        assertEquals(listOf("Phone Booth") to false, repository.fetchResources(pageNumber = 2, perPage = 3).data().let { it.items.map { r -> r.name } to it.hasMore })
        assertEquals(listOf(2, 3), repository.fetchResources(categoryId = 2).data().items.map { it.id })

        val start = "2099-06-01 09:00:00"
        val end = "2099-06-01 10:30:00"
        // The 90-minute span prices as 1.5 units costing 52.5 EUR under scheme 2. The booking
        // below is expected to carry exactly that amount as its single payment.
        assertEquals(PricingResponse(1.5, 52.5, "EUR", 0.0), repository.fetchPricing(1, 1, 2, start, end, 1, PaymentModel.MONEY, null).data())
        // Scheme 1 does not accept credits, so the call fails, and the server's message is passed
        // through in Result.Error.
        assertEquals("Standard is not paid with credits", (repository.fetchPricing(1, 1, 1, start, end, 1, PaymentModel.CREDITS, null) as Result.Error).message)
        val post = BookPost(start, end, 1, PaymentModel.MONEY.value, pricingSchemeId = 2, creditCardId = 1)
        val booking = repository.book(1, post).data().booking
        assertEquals(MyBooking.Payment(2, 52.5, "EUR") to BookingStatus.CONFIRMED, booking.payments!!.single() to booking.bookingStatus)
        // Posting the same span again fails because the room is now taken then.
        assertEquals("Focus Room is booked then", (repository.book(1, post) as Result.Error).message)
        val slots = repository.getResourceAvailability(1, 1, "2099-06-01 08:00:00", type = 1, availabilityType = 1).data()
        // From 08:00, the first two slots are free and the next three are taken, matching the
        // 09:00–10:30 booking if slots are half an hour long. The sixth slot, at 10:30, is free
        // again.
        assertEquals(listOf(true, true, false, false, false, true), slots.take(6).map { it.isAvailable })
        // The upcoming list in ascending order holds the two seeded bookings followed by the new
        // one.
        assertEquals(listOf(1, 2, booking.id), repository.fetchMyBookings(1, isUpcoming = true, sortDesc = false).data().items.map { it.id })

        repository.cancelBooking(booking).data()
        assertEquals(BookingStatus.CANCELLED, repository.getBooking(booking.id).data().bookingStatus)
        // After cancelling, the booking shows in the non-upcoming list, sorted descending, ahead
        // of seeded booking 3.
        assertEquals(listOf(booking.id, 3), repository.fetchMyBookings(1, isUpcoming = false, sortDesc = true).data().items.map { it.id })
        // The floor plan body is read as text: it must start with the PDF header and name each
        // desk's state.
        val plan = repository.fetchDynamicFloorPlan(3, "2099-05-04", "2099-05-04").data().string()
        assertEquals(listOf(true, true, true), listOf(plan.startsWith("%PDF-"), "Desk A1: booked" in plan, "Desk A3: free" in plan))
        // LocalDate.now() makes the whole-day booking fall on the day the test runs.
        val today = java.time.LocalDate.now()
        assertEquals(BookingStatus.CONFIRMED, repository.book(3, BookPost("$today 00:00:00", "$today 23:59:59", 2, PaymentModel.MONEY.value, 4, 303, 1)).data().booking.bookingStatus)
    }
}
