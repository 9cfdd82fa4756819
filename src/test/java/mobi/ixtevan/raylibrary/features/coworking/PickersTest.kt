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
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import androidx.test.core.app.ActivityScenario
import com.belreren.mobile.multiplatform.features.authentication.domain.usecases.LoginUseCase
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.temporal.TemporalAdjusters
import java.util.Date
import kotlinx.coroutines.runBlocking
import mobi.ixtevan.raylibrary.App
import mobi.ixtevan.raylibrary.MainActivity
import mobi.ixtevan.raylibrary.R
import mobi.ixtevan.raylibrary.authentication.model.RayUrls
import mobi.ixtevan.raylibrary.common.api.Result
import mobi.ixtevan.raylibrary.features.coworking.data.ICoworkingRepository
import mobi.ixtevan.raylibrary.features.coworking.model.Coworking
import mobi.ixtevan.raylibrary.features.coworking.ui.book.calendar.daterangepicker.CalendarFragment
import mobi.ixtevan.raylibrary.features.coworking.ui.book.calendar.daterangepicker.OnSelectionDoneListener
import mobi.ixtevan.raylibrary.features.coworking.ui.book.calendar.timepicker.TimePickerFragment
import mobi.ixtevan.raylibrary.features.coworking.ui.book.calendar.timepicker.TimePickerViewModel
import mobi.ixtevan.raylibrary.features.coworking.ui.book.calendar.timepicker.custompicker.model.Event
import mobi.ixtevan.raylibrary.utils.RayUrlServer
import mobi.ixtevan.rayui.calendar.model.CalendarDay
import mobi.ixtevan.rayui.calendar.model.DayOwner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.Booking
import stubs.server.StubApiServer

@RunWith(RobolectricTestRunner::class)
class PickersTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private lateinit var server: StubApiServer
    private lateinit var scenario: ActivityScenario<MainActivity>
    private lateinit var activity: MainActivity
    private val monday = LocalDate.now().plusDays(7).with(TemporalAdjusters.nextOrSame(DayOfWeek.MONDAY))

    @Before
    fun signIn() {
        server = StubApiServer.start(0)
        val base = "http://127.0.0.1:${server.port}"
        RayUrlServer.setUrls(RayUrls.Custom(base, base, base, base))
        App.setupKoin()
        runBlocking { LoginUseCase().login("dana@ray.test", "ray-stub-1").getOrThrow() }
        App.setupKoin()
        scenario = ActivityScenario.launch(MainActivity::class.java).onActivity { activity = it }
    }

    @After
    fun stop() {
        scenario.close()
        server.stop()
    }

    private fun await(condition: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("condition not met")
    }

    private fun resource(id: Int) = runBlocking { GlobalContext.get().get<ICoworkingRepository>().getResource(id) as Result.Success<Coworking> }.data

    private fun <F : Fragment> open(fragment: F) = fragment.also {
        activity.supportFragmentManager.beginTransaction().replace(R.id.main_container, it).addToBackStack(null).commit()
        await { it.view != null }
    }

    private fun View.days(): List<TextView> =
        if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).days() } else listOfNotNull((this as? TextView)?.takeIf { tag is CalendarDay })

    private fun TextView.background() = (background as ColorDrawable).color

    private fun color(id: Int) = activity.getColor(id)

    private fun openCalendar(done: (List<LocalDate?>?) -> Unit = {}) = open(CalendarFragment.newInstance(resource(3), null, null,
        OnSelectionDoneListener { _, _, _, _, _, days -> done(days) })).also { await { it.viewModel.newAvailability != null } }

    private fun CalendarFragment.tap(date: LocalDate) {
        requireView().days().single { it.tag == CalendarDay(date, DayOwner.THIS_MONTH) }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aRangeWithinThePolicyIsSavedAndTheDaysShowTheirState() {
        repeat(12) { server.coworking.bookings += Booking(100 + it, 1, 3, 301 + it, "${monday.plusDays(4)} 00:00:00", "${monday.plusDays(4)} 23:59:59") }
        var saved: List<LocalDate?>? = null
        val calendar = openCalendar { saved = it }
        assertEquals(listOf("Days are booked in blocks of 1", "Book 2 to 3 days"), listOf(calendar.requireView().findViewById<TextView>(R.id.cal_slot_info_text).text.toString(), calendar.requireView().findViewById<TextView>(R.id.min_max_days_text).text.toString()))
        val days = calendar.requireView().days().associateBy { (it.tag as CalendarDay).let { d -> d.date to d.owner } }
        fun day(date: LocalDate) = days.getValue(date to DayOwner.THIS_MONTH)
        assertEquals(color(R.color.calendar_booked), day(monday.plusDays(4)).background())
        assertEquals(listOf(color(R.color.calendar_unavailable), Paint.STRIKE_THRU_TEXT_FLAG),
            day(monday.plusDays(5)).let { listOf(it.background(), it.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG) })
        assertEquals(emptyList<Float>(), days.filterKeys { it.first < LocalDate.now() }.values.map { it.alpha }.filter { it != 0.3f })

        calendar.tap(monday)
        calendar.tap(monday.plusDays(2))
        assertEquals(color(R.color.primary), day(monday.plusDays(1)).background())
        assertEquals("3 days", calendar.requireView().findViewById<TextView>(R.id.number_of_days).text.toString())
        calendar.requireView().findViewById<View>(R.id.save_button).performClick()
        await { saved != null }
        assertEquals(List(3) { monday.plusDays(it.toLong()) }, saved)
    }

    @Test
    fun aRangeOverTheMaximumIsRefusedWithTheMessage() {
        val calendar = openCalendar()
        calendar.tap(monday)
        calendar.tap(monday.plusDays(3))
        await { activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text) != null }
        assertEquals("Days to book at most: 3", activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).text.toString())
        assertNull(calendar.viewModel.startDate)
        assertEquals(false, calendar.requireView().findViewById<View>(R.id.save_button).isEnabled)
    }

    private fun openTimePicker(): TimePickerViewModel {
        val focus = resource(1)
        val day = Date.from(LocalDate.of(2099, 5, 6).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant())
        return open(TimePickerFragment.newInstance(focus, focus.location, day, null)).viewModel.also { vm -> await { vm.availabilitySlots.value != null } }
    }

    private fun slot(time: String) {
        compose.onNode(hasScrollAction()).performScrollToNode(hasText(time))
        compose.onNodeWithText(time).performClick()
        compose.waitForIdle()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aTwoSlotTimeIsExtendedAndConfirmed() {
        var result: Event? = null
        activity.supportFragmentManager.setFragmentResultListener("event_request_key", activity) { _, bundle ->
            result = BundleCompat.getParcelable(bundle, "event_request_bundle", Event::class.java)
        }
        val viewModel = openTimePicker()
        slot("08:00")
        assertEquals("08:00 - 09:00", activity.findViewById<TextView>(R.id.book_time_text).text.toString())
        slot("09:00")
        assertEquals(listOf("1h, 30m", "08:00 - 09:30"), listOf(R.id.book_period_total_text, R.id.book_time_text).map { activity.findViewById<TextView>(it).text.toString() })
        activity.findViewById<View>(R.id.confirm_button).performClick()
        await { result != null }
        assertEquals(viewModel.event.value, result)
    }

    @Test
    fun bookedSlotsCannotBePickedTheDialogsTellTheLimitsAndClearEmptiesTheSelection() {
        val viewModel = openTimePicker()
        slot("11:30")
        assertNull(viewModel.event.value)
        slot("10:30")
        compose.onNodeWithText("The shortest booking does not fit here").assertExists()
        compose.onNodeWithText("Dismiss").performClick()
        listOf("08:00", "09:00", "09:30", "10:00").forEach(::slot)
        assertEquals("08:00 - 10:00", activity.findViewById<TextView>(R.id.book_time_text).text.toString())
        compose.onNodeWithText("This is the longest booking allowed").assertExists()
        compose.onNodeWithText("Dismiss").performClick()
        activity.findViewById<ViewGroup>(R.id.toolbar).let { bar -> (0 until bar.childCount).map(bar::getChildAt) }
            .single { (it as? TextView)?.text == "Clear" }.performClick()
        compose.waitForIdle()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(viewModel.event.value)
        assertEquals(false, activity.findViewById<View>(R.id.confirm_button).isEnabled)
    }
}
