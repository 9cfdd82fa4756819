/*
 * Runs the real booking screen's date and time pickers inside MainActivity against StubApiServer.
 * openPicker taps a resource card, waits for BookFragment, runs an optional hook, taps a field and
 * waits for the picker fragment. The calendar is inspected through TextViews tagged with
 * CalendarDay. The time picker is Compose, so the empty compose rule attaches to the activity's
 * content. After each click, Compose and the main looper are both idled before results are read.
 */
package mobi.ixtevan.raylibrary.features.coworking

import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ActivityScenario
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAdjusters
import java.util.Date
import mobi.ixtevan.raylibrary.MainActivity
import mobi.ixtevan.raylibrary.R
import mobi.ixtevan.raylibrary.await
import mobi.ixtevan.raylibrary.features.coworking.ui.book.BookFragment
import mobi.ixtevan.raylibrary.features.coworking.ui.book.calendar.daterangepicker.CalendarFragment
import mobi.ixtevan.raylibrary.features.coworking.ui.book.calendar.timepicker.TimePickerFragment
import mobi.ixtevan.raylibrary.features.coworking.ui.home.CoworkingView
import mobi.ixtevan.raylibrary.launchMain
import mobi.ixtevan.raylibrary.startStubbedApp
import mobi.ixtevan.rayui.calendar.model.CalendarDay
import mobi.ixtevan.rayui.calendar.model.DayOwner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.Booking
import stubs.server.StubApiServer

/** The date and time pickers opened from the booking screen's fields, against the stub server. */
@RunWith(RobolectricTestRunner::class)
class PickersTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private lateinit var server: StubApiServer
    private lateinit var scenario: ActivityScenario<MainActivity>
    private lateinit var activity: MainActivity
    /**
     * The first Monday at least a week ahead, so the whole test week lies in the future whatever
     * day the test runs.
     */
    private val monday = LocalDate.now().plusDays(7).with(TemporalAdjusters.nextOrSame(DayOfWeek.MONDAY))

    @Before
    fun signIn() {
        server = startStubbedApp()
        scenario = launchMain("Coworking").onActivity { activity = it }
    }

    @After
    fun stop() {
        scenario.close()
        server.stop()
    }

    private fun shown() = activity.supportFragmentManager.findFragmentById(R.id.main_container)

    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

    /** Opens the resource's booking screen, then the picker behind [field]. */
    private inline fun <reified F> openPicker(name: String, field: Int, before: (BookFragment) -> Unit = {}): F {
        // Waits for the four resource cards first; a missing container reads as null and keeps
        // waiting.
        await { activity.findViewById<ViewGroup>(R.id.resources_layout)?.childCount == 4 }
        val cards = activity.findViewById<ViewGroup>(R.id.resources_layout)
        (0 until 4).map { cards.getChildAt(it) as CoworkingView }.single { it.findViewById<TextView>(R.id.title).text == name }.performClick()
        await { shown() is BookFragment }
        // The hook runs before the field is tapped, so the picker opens with any state the hook
        // set.
        before(shown() as BookFragment)
        activity.findViewById<View>(field).performClick()
        await { shown() is F }
        return shown() as F
    }

    /**
     * Walks the whole view tree and keeps only TextViews tagged with a CalendarDay. Cells of
     * neighbouring months are included and told apart by their owner.
     */
    private fun View.days(): List<TextView> =
        if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).days() } else listOfNotNull((this as? TextView)?.takeIf { tag is CalendarDay })

    /**
     * Assumes day cells use a ColorDrawable background; any other drawable throws.
     */
    private fun TextView.background() = (background as ColorDrawable).color

    private fun color(id: Int) = activity.getColor(id)

    /**
     * Waits for availability so day colours are final before they are checked.
     */
    private fun openCalendar() =
        openPicker<CalendarFragment>("Window Desks", R.id.select_date_text).also { await { it.viewModel.newAvailability != null } }

    private fun CalendarFragment.tap(date: LocalDate) {
        // Only the THIS_MONTH cell for the date is tapped; if that month is not shown, single
        // throws.
        requireView().days().single { it.tag == CalendarDay(date, DayOwner.THIS_MONTH) }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aThreeDayRangeWithinThePolicyShowsOnTheBookingScreen() {
        val friday = monday.plusDays(4)
        // Twelve bookings fill Friday for resource 3, so that day is drawn as booked.
        repeat(12) { server.coworking.bookings += Booking(100 + it, 1, 3, 301 + it, "$friday 00:00:00", "$friday 23:59:59") }
        val calendar = openCalendar()
        assertEquals(listOf("Days are booked in blocks of 1", "Book 2 to 3 days"), listOf(text(R.id.cal_slot_info_text), text(R.id.min_max_days_text)))
        // Keyed by date and owner, because one date can appear both as a current-month cell and as
        // a neighbouring-month cell.
        val days = calendar.requireView().days().associateBy { (it.tag as CalendarDay).let { d -> d.date to d.owner } }
        fun day(date: LocalDate) = days.getValue(date to DayOwner.THIS_MONTH)
        assertEquals(color(R.color.calendar_booked), day(friday).background())
        // Saturday is a closed day: it gets the unavailable colour and struck-through text.
        assertEquals(listOf(color(R.color.calendar_unavailable), Paint.STRIKE_THRU_TEXT_FLAG),
            day(friday.plusDays(1)).let { listOf(it.background(), it.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG) })
        // Every past cell is expected to be dimmed to alpha 0.3.
        assertEquals(emptyList<Float>(), days.filterKeys { it.first < LocalDate.now() }.values.map { it.alpha }.filter { it != 0.3f })

        calendar.tap(monday)
        calendar.tap(monday.plusDays(2))
        // Monday and Wednesday select a three-day range, and the Tuesday between them is painted
        // primary.
        assertEquals(color(R.color.primary), day(monday.plusDays(1)).background())
        assertEquals("3 days", text(R.id.number_of_days))
        activity.findViewById<View>(R.id.save_button).performClick()
        await { shown() is BookFragment }
        val format = DateTimeFormatter.ofPattern("MMM d")
        // Saving returns to the booking screen, which shows the range as two "MMM d" dates.
        assertEquals("${monday.format(format)} - ${monday.plusDays(2).format(format)}", text(R.id.select_date_text))
    }

    @Test
    fun aRangeOverTheMaximumIsRefusedWithTheMessage() {
        val calendar = openCalendar()
        calendar.tap(monday)
        // Monday to Thursday is four days, over the maximum of 3.
        calendar.tap(monday.plusDays(3))
        await { activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text) != null }
        assertEquals("Days to book at most: 3", text(com.google.android.material.R.id.snackbar_text))
        // The refused range clears the start date and leaves saving disabled.
        assertNull(calendar.viewModel.startDate)
        assertEquals(false, activity.findViewById<View>(R.id.save_button).isEnabled)
    }

    /** The Focus Room on May 6, 2099, booked from 11:00 to 13:00 there. */
    private fun openTimePicker() = openPicker<TimePickerFragment>("Focus Room", R.id.select_time_text) {
        val day = Date.from(LocalDate.of(2099, 5, 6).atStartOfDay(ZoneId.systemDefault()).toInstant())
        // Passing the same Date as start and end selects that single day before the time field is
        // tapped.
        it.onDatesSelected.onDoneListener(day to day)
    }.viewModel.also { await { it.availabilitySlots.value != null } }

    private fun slot(time: String) {
        // Scrolls the slot list until the slot's text is shown before clicking it, then idles both
        // Compose and the main looper.
        compose.onNode(hasScrollAction()).performScrollToNode(hasText(time))
        compose.onNodeWithText(time).performClick()
        compose.waitForIdle()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aTwoSlotTimeExtendedAndConfirmedShowsOnTheBookingScreen() {
        openTimePicker()
        slot("08:00")
        // One tap at 08:00 selects a full hour.
        assertEquals("8:00 AM - 9:00 AM", text(R.id.book_time_text))
        slot("09:00")
        // Tapping 09:00 extends the end to the close of that half-hour slot, giving 1h 30m.
        assertEquals(listOf("1h, 30m", "8:00 AM - 9:30 AM"), listOf(text(R.id.book_period_total_text), text(R.id.book_time_text)))
        activity.findViewById<View>(R.id.confirm_button).performClick()
        await { shown() is BookFragment }
        assertEquals("8:00 AM - 9:30 AM", text(R.id.select_time_text))
    }

    @Test
    fun bookedSlotsCannotBePickedTheDialogsTellTheLimitsAndClearEmptiesTheSelection() {
        val viewModel = openTimePicker()
        // 11:30 lies inside the 11:00–13:00 booking, so no event is selected.
        slot("11:30")
        assertNull(viewModel.event.value)
        // From 10:30, only half an hour is free before the booking, which is too short, so a
        // dialog explains.
        slot("10:30")
        compose.onNodeWithText("The shortest booking does not fit here").assertExists()
        compose.onNodeWithText("Dismiss").performClick()
        // Extending to 10:00 stops at 8:00–10:00 and shows the longest-booking dialog.
        listOf("08:00", "09:00", "09:30", "10:00").forEach(::slot)
        assertEquals("8:00 AM - 10:00 AM", text(R.id.book_time_text))
        compose.onNodeWithText("This is the longest booking allowed").assertExists()
        compose.onNodeWithText("Dismiss").performClick()
        // The Clear action is found as a TextView child of the toolbar by its text.
        activity.findViewById<ViewGroup>(R.id.toolbar).let { bar -> (0 until bar.childCount).map(bar::getChildAt) }
            .single { (it as? TextView)?.text == "Clear" }.performClick()
        compose.waitForIdle()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(viewModel.event.value)
        assertEquals(false, activity.findViewById<View>(R.id.confirm_button).isEnabled)
    }
}
