/*
 * Books coworking resources through a signed-in app against a fresh stub server, starting each
 * test on the Coworking tab with its four resource cards loaded. A resource card opens
 * BookFragment, whose screen is driven partly through views, partly through a Compose sheet for
 * configurations, and partly by calling the date picker's listener and posting the time picker's
 * fragment result directly. Checks look at the visible texts, toasts and the bookings the server
 * stored in server.coworking. Order matters in each test: date, then time, then options, then
 * terms and book, as the validation toasts show.
 */
package mobi.ixtevan.raylibrary.features.coworking

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.os.bundleOf
import androidx.test.core.app.ActivityScenario
import com.google.android.material.textfield.TextInputLayout
import java.text.SimpleDateFormat
import mobi.ixtevan.raylibrary.MainActivity
import mobi.ixtevan.raylibrary.R
import mobi.ixtevan.raylibrary.await
import mobi.ixtevan.raylibrary.customviews.RecyclerWithLoaderView
import mobi.ixtevan.raylibrary.features.coworking.ui.book.BookFragment
import mobi.ixtevan.raylibrary.features.coworking.ui.book.calendar.timepicker.custompicker.model.Event
import mobi.ixtevan.raylibrary.features.coworking.ui.book.subresource.SubResourcesBottomSheet
import mobi.ixtevan.raylibrary.features.coworking.ui.home.CoworkingFragment
import mobi.ixtevan.raylibrary.features.coworking.ui.home.CoworkingView
import mobi.ixtevan.raylibrary.launchMain
import mobi.ixtevan.raylibrary.startStubbedApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.server.StubApiServer

@RunWith(RobolectricTestRunner::class)
class BookingScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private lateinit var server: StubApiServer
    private lateinit var scenario: ActivityScenario<MainActivity>
    private lateinit var activity: MainActivity
    /**
     * Parses inputs such as "2099-06-01 10:00" in the default time zone, and these become the Date
     * values the pickers would hand over.
     */
    private val time = SimpleDateFormat("yyyy-MM-dd HH:mm")

    @Before
    fun openTheCoworkingTabSignedIn() {
        server = startStubbedApp()
        scenario = launchMain("Coworking").onActivity { activity = it }
        // The server seeds four resources, so waiting for four cards means the tab has finished
        // loading.
        await { cards(R.id.resources_layout).size == 4 }
    }

    @After
    fun stop() {
        scenario.close()
        server.stop()
    }

    /**
     * Every child of the layout is cast to CoworkingView; any other kind of view there throws.
     */
    private fun cards(layout: Int) = activity.findViewById<ViewGroup>(layout).let { l -> List(l.childCount) { l.getChildAt(it) as CoworkingView } }

    /**
     * A hidden field gives null instead of its text, so one list compares visibility and content
     * together; isShown is false if the view or any ancestor is not visible.
     */
    private fun texts(parent: View, vararg ids: Int) = ids.map { parent.findViewById<TextView>(it).run { if (isShown) text.toString() else null } }

    /**
     * Uses isShown, so a view inside a hidden parent counts as not shown.
     */
    private fun shown(vararg ids: Int) = ids.map { activity.findViewById<View>(it).isShown }

    private fun open(name: String): BookFragment {
        // single fails if no card, or more than one card, has this title.
        cards(R.id.resources_layout).single { it.findViewById<TextView>(R.id.title).text == name }.performClick()
        await { activity.supportFragmentManager.findFragmentById(R.id.main_container) is BookFragment }
        return activity.supportFragmentManager.findFragmentById(R.id.main_container) as BookFragment
    }

    /** Dates as the date picker hands them over, the time as the time picker's fragment result. */
    private fun pick(fragment: BookFragment, days: Pair<String, String>, event: Pair<String, String>? = null) {
        // Both days are parsed at midnight and handed over as a pair, as the date picker would;
        // the same day twice means a one-day range.
        fragment.onDatesSelected.onDoneListener(time.parse("${days.first} 00:00")!! to time.parse("${days.second} 00:00")!!)
        event?.let { (start, end) ->
            activity.supportFragmentManager.setFragmentResult("event_request_key",
                bundleOf("event_request_bundle" to Event(time.parse(start)!!, time.parse(end)!!)))
        }
        // Idling lets the fragment-result and date listeners run before anything is read.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun book(fragment: BookFragment) {
        // The terms box is ticked before the book button is pressed, because booking without it is
        // refused.
        activity.findViewById<View>(R.id.terms_conditions_check_view).performClick()
        fragment.requireView().findViewById<View>(R.id.book_button).performClick()
    }

    private fun title() = activity.findViewById<TextInputLayout>(R.id.title_input).editText!!

    private fun lastToast() = ShadowToast.getTextOfLatestToast()

    @Test
    fun anHourlyResourceIsBookedAndShowsInMyBookings() {
        val fragment = open("Focus Room")
        val screen = fragment.requireView()
        // An hourly resource shows the title and time fields but not the workspaces layout.
        assertEquals(listOf(true, true, false), shown(R.id.title_view, R.id.select_time_input, R.id.workspaces_layout))
        assertEquals(listOf("Booked by the hour", "In slots of 30m"), (activity.findViewById<ViewGroup>(R.id.booking_policies)).let { p ->
            List(p.childCount) { (p.getChildAt(it) as TextView).text.toString() } })
        title().setText("Team sync")
        pick(fragment, "2099-06-01" to "2099-06-01")
        // Choosing only a date leaves the time field at its "Select time" prompt.
        assertEquals(listOf("Jun 1", "Select time"), texts(screen, R.id.select_date_text, R.id.select_time_text))
        pick(fragment, "2099-06-01" to "2099-06-01", "2099-06-01 10:00" to "2099-06-01 12:00")
        // Two hours give EUR 50.
        await { texts(screen, R.id.price_text) == listOf("EUR 50") }
        // The card payment option is shown and the credits option is hidden, hence null.
        assertEquals(listOf("10:00 AM - 12:00 PM", "Visa •••• 4242", null), texts(screen, R.id.select_time_text, R.id.pay_card, R.id.pay_credits))

        activity.findViewById<View>(R.id.chosen_configuration).performClick()
        listOf("Standard", "Boardroom setup", "Screen and catering", "EUR 35").forEach { compose.onNodeWithText(it).assertExists() }
        compose.onNodeWithText("Boardroom setup").performClick()
        // Choosing "Boardroom setup" raises the two-hour price from EUR 50 to EUR 70.
        await { texts(screen, R.id.price_text, R.id.chosen_configuration_value_text) == listOf("EUR 70", "Boardroom setup") }

        book(fragment)
        await { activity.supportFragmentManager.findFragmentById(R.id.main_container) is CoworkingFragment && cards(R.id.bookings_layout).size == 3 }
        val booking = server.coworking.bookings.last()
        // The server stores 08:00 to 10:00 for the 10:00 to 12:00 picked, two hours earlier, and
        // amount 70.0.
        assertEquals(listOf("2099-06-01 08:00:00", "2099-06-01 10:00:00", "Team sync", "70.0"),
            listOf(booking.startTime, booking.endTime, booking.title, booking.amount.toString()))
        // The new card shows the picked times again, and its price reads "EUR 70.0" where the
        // booking screen read "EUR 70".
        assertEquals(listOf("Focus Room", "Jun 1, 10:00 AM - 12:00 PM", "EUR 70.0"),
            texts(cards(R.id.bookings_layout).last(), R.id.title, R.id.date_time_text, R.id.booked_price))
    }

    @Test
    fun aDailyResourceIsBookedWithASpotChosenFromTheList() {
        val fragment = open("Window Desks")
        val screen = fragment.requireView()
        // A daily resource hides the title and time inputs and shows the add-spot controls until a
        // spot is chosen.
        assertEquals(listOf(false, false, true, true, false), shown(R.id.title_view, R.id.select_time_input, R.id.fab_add_spot, R.id.add_spot_text, R.id.selected_spot_view_card))
        pick(fragment, "2099-05-04" to "2099-05-05")
        assertEquals(listOf("May 4 - May 5"), texts(screen, R.id.select_date_text))
        // Two days give EUR 60; a single day gives EUR 30, as the last test shows.
        await { texts(screen, R.id.price_text) == listOf("EUR 60") }

        activity.findViewById<View>(R.id.fab_add_spot).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = fragment.childFragmentManager.fragments.single() as SubResourcesBottomSheet
        val list = sheet.requireView() as RecyclerWithLoaderView
        // The spot list loads 10 items, and scrolling to the last one loads the remaining 2.
        await { list.recyclerView.adapter!!.itemCount == 10 }
        list.recyclerView.scrollToPosition(9)
        await { list.recyclerView.adapter!!.itemCount == 12 }
        list.recyclerView.scrollToPosition(0)
        shadowOf(Looper.getMainLooper()).idle()
        // A click on the first row leaves the sheet open, while a click on the third picks Desk A3
        // and closes it.
        list.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(1, fragment.childFragmentManager.fragments.size)
        list.recyclerView.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        await { fragment.childFragmentManager.fragments.isEmpty() }
        assertEquals(listOf("Desk A3", "Window, Monitor"), texts(screen, R.id.select_spot_name, R.id.spot_tags_text))
        assertEquals(listOf(false, false, true), shown(R.id.fab_add_spot, R.id.add_spot_text, R.id.selected_spot_view_card))

        activity.findViewById<View>(R.id.pay_credits).performClick()
        // Paying with credits shows the price as 6 credits.
        await { texts(screen, R.id.price_text) == listOf("6 credits") }
        // The sheet is reopened and dismissed without a choice, which keeps Desk A3 selected.
        activity.findViewById<View>(R.id.change_spot_btn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (fragment.childFragmentManager.fragments.single() as SubResourcesBottomSheet).dismiss()

        book(fragment)
        await { activity.supportFragmentManager.findFragmentById(R.id.main_container) is CoworkingFragment }
        val booking = server.coworking.bookings.last()
        // The daily booking keeps spot 303 and the 6.0 credit amount, and runs from the first day
        // at 00:00:00 to the last day at 23:59:59, with no shift.
        assertEquals(listOf(3, 303, 1, 6.0, "2099-05-04 00:00:00", "2099-05-05 23:59:59"),
            listOf(booking.resourceId, booking.subResourceId, booking.paymentMethod, booking.amount, booking.startTime, booking.endTime))
    }

    @Test
    fun aBookingIsRefusedUntilComplete_andATakenSlotKeepsTheInput() {
        val fragment = open("Focus Room")
        val screen = fragment.requireView()
        val bookings = server.coworking.bookings.size
        // Validation checks the title first, then the time, then the terms, one toast per missing
        // piece.
        screen.findViewById<View>(R.id.book_button).performClick()
        assertEquals("Enter a title", lastToast())
        title().setText("Retro")
        pick(fragment, "2099-05-06" to "2099-05-06")
        screen.findViewById<View>(R.id.book_button).performClick()
        assertEquals("Select a time", lastToast())
        pick(fragment, "2099-05-06" to "2099-05-06", "2099-05-06 12:00" to "2099-05-06 13:00")
        screen.findViewById<View>(R.id.book_button).performClick()
        assertEquals("Accept the terms and conditions", lastToast())

        book(fragment)
        // The server refuses 12:00 to 13:00 on May 6 as already taken.
        await { lastToast() == "Focus Room is booked then" }
        // After the refusal the screen stays on BookFragment, the title, date and time keep their
        // values, and no booking is added.
        assertEquals(fragment, activity.supportFragmentManager.findFragmentById(R.id.main_container))
        assertEquals(listOf("Retro", "May 6", "12:00 PM - 1:00 PM"),
            listOf(title().text.toString()) + texts(screen, R.id.select_date_text, R.id.select_time_text))
        assertEquals(bookings, server.coworking.bookings.size)
    }

    @Test
    fun theSpotListShowsAnErrorAndTheNoDataState() {
        val fragment = open("Window Desks")
        pick(fragment, "2099-05-04" to "2099-05-04")
        await { texts(fragment.requireView(), R.id.price_text) == listOf("EUR 30") }
        // With the server stopped, the request for the spot list fails.
        server.stop()
        activity.findViewById<View>(R.id.add_spot_text).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val list = (fragment.childFragmentManager.fragments.single() as SubResourcesBottomSheet).requireView() as RecyclerWithLoaderView
        await { list.noDataText.isShown }
        assertEquals("An error has occurred", lastToast())
        // After the failure the list is empty, its no-data text is shown and the loader is hidden.
        assertEquals(listOf(0, false), listOf(list.recyclerView.adapter!!.itemCount, list.loader.isShown))
    }
}
