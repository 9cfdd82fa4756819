/*
 * Tests the two picker view models directly, with no server or screen. CalendarViewModel is built
 * through CalendarViewModel_Factory and pinned to a fixed Monday. Days are given as offsets from
 * that Monday, so offsets 5 and 6 are a weekend and the availability list covers offsets 0 to 27.
 * tap feeds offsets to validateRange and reports the resulting range and snackbar message.
 * ScheduleViewModel is built from Dates on the same Monday, to check how blocked time is rounded,
 * merged and collapsed.
 */
package mobi.ixtevan.raylibrary.features.coworking

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import java.time.DayOfWeek
import java.time.LocalDate
import java.util.Calendar
import java.util.Date
import mobi.ixtevan.raylibrary.features.coworking.model.Availability
import mobi.ixtevan.raylibrary.features.coworking.ui.book.calendar.daterangepicker.CalendarViewModel
import mobi.ixtevan.raylibrary.features.coworking.ui.book.calendar.daterangepicker.CalendarViewModel_Factory
import mobi.ixtevan.raylibrary.features.coworking.ui.book.calendar.timepicker.custompicker.ScheduleViewModel
import mobi.ixtevan.raylibrary.features.coworking.ui.book.calendar.timepicker.custompicker.model.Event
import mobi.ixtevan.raylibrary.features.coworking.ui.book.calendar.timepicker.custompicker.model.ScheduleConfig
import mobi.ixtevan.raylibrary.features.coworking.ui.book.calendar.timepicker.custompicker.model.ScheduleData
import mobi.ixtevan.raylibrary.features.coworking.ui.book.calendar.timepicker.custompicker.utils.SlotState
import mobi.ixtevan.rayui.calendar.model.CalendarDay
import mobi.ixtevan.rayui.calendar.model.DayOwner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PickerRulesTest {
    private val monday = LocalDate.of(2030, 1, 7)

    /** Days from Monday, the "today" of the model: [closed] ones unavailable, [booked] ones booked. */
    private fun calendar(min: Int, max: Int, slot: Int, closed: Set<Int> = emptySet(), booked: Set<Int> = emptySet(), withAvailability: Boolean = true) =
        CalendarViewModel_Factory.create { ApplicationProvider.getApplicationContext() }.get().apply {
            // With today fixed on the Monday, negative offsets are past days.
            today = monday
            // Both the min/max pair and the newMin/newMax pair get the same values.
            minDay = min; maxDay = max; newMinDays = min; newMaxDays = max; slotDay = slot
            // Leaves Saturday and Sunday, offsets 5 and 6 and every seventh day after them, as
            // non-operating days.
            operatingDaysOfWeek = DayOfWeek.entries - DayOfWeek.SATURDAY - DayOfWeek.SUNDAY
            // Entry i stands for offset i. The third argument is false for closed and booked days;
            // the fourth is true only for booked ones.
            if (withAvailability) newAvailability = List(28) { Availability("$it", "$it", it !in closed && it !in booked, it in booked) }
        }

    /**
     * Taps are applied in order. The main looper is idled so posted LiveData values are read. The
     * offset is a dayOfYear difference, which works because the whole 28-day span stays inside one
     * year.
     */
    private fun CalendarViewModel.tap(vararg days: Int): Any? {
        days.forEach { validateRange(CalendarDay(monday.plusDays(it.toLong()), DayOwner.THIS_MONTH), it) }
        shadowOf(Looper.getMainLooper()).idle()
        return listOf(startDate, endDate).map { it?.let { d -> d.dayOfYear - monday.dayOfYear } } to showSnackbarLiveData.value
    }

    @Test
    fun validateRangeSelectsExtendsAndRefuses() {
        calendar(1, 1, 1, withAvailability = false).apply {
            // With min and max both 1, a tap selects a single day. A weekend tap (5) and a past
            // tap (-1) change nothing, while tapping 3 moves the selection.
            assertEquals(listOf(2, 2) to null, tap(2))
            assertEquals(listOf(2, 2) to null, tap(5))
            assertEquals(listOf(2, 2) to null, tap(-1))
            assertEquals(listOf(3, 3) to null, tap(3))
            assertEquals(listOf(monday.plusDays(3)), selectedDateRangeWithoutConstraints)
        }
        calendar(2, 3, 1, closed = setOf(5, 6)).apply {
            // With 5 and 6 closed, Friday (4) cannot reach the minimum of 2 days, so nothing is
            // selected.
            assertEquals(listOf(null, null) to "Days to book at least: 2", tap(4))
            // Offsets 0 to 2 form a valid three-day range. The message from the refused tap is
            // still the snackbar value.
            assertEquals(listOf(0, 2) to "Days to book at least: 2", tap(0, 2))
            assertEquals(3, selectedDateRangeBasedOnAvailability.size)
            // Offsets 7 to 10 span four days, over the maximum of 3.
            assertEquals(listOf(null, null) to "Days to book at most: 3", tap(7, 10))
            // Offsets 0 to 7 cross the closed weekend.
            assertEquals(listOf(null, null) to "These days cannot be booked together", tap(0, 7))
        }
        calendar(2, 6, 2, booked = setOf(1)).apply {
            // Tapping booked day 1 is ignored with no message.
            assertEquals(listOf(null, null) to null, tap(1))
            // In blocks of 2, the three-day pick 7–9 grows to 7–10 (four days).
            assertEquals(listOf(7, 10) to null, tap(7, 9))
        }
        calendar(1, 3, 1, booked = setOf(9)).apply {
            assertEquals(listOf(7, 8) to null, tap(7, 8))
            // Offsets 7 to 10 would include booked day 9, so the range is refused.
            assertEquals(listOf(null, null) to "These days cannot be booked together", tap(7, 10))
        }
        calendar(3, 5, 1).apply {
            // Offset 26, a Saturday near the end of the 28-day availability, is refused with the
            // minimum message.
            assertEquals(listOf(null, null) to "Days to book at least: 3", tap(26))
        }
        calendar(1, 10, 1).apply {
            assertEquals(listOf(7, 10) to null, tap(7, 10))
            // After a complete range, a new tap starts a fresh single-day selection instead of
            // changing the old range.
            assertEquals(listOf(8, 8) to null, tap(8))
            assertEquals(1, selectedDateRangeBasedOnAvailability.size)
        }
    }

    /**
     * Uses the default time zone. Day values past the month end roll over, because Calendar is
     * lenient; milliseconds are zeroed so Dates compare equal.
     */
    private fun at(hour: Int, minute: Int = 0, day: Int = 0) = Calendar.getInstance().apply {
        time = Date(0); set(2030, Calendar.JANUARY, 7 + day, hour, minute, 0); set(Calendar.MILLISECOND, 0)
    }.time

    @Test
    fun theScheduleRoundsMergesAndCollapsesBlockedTime() {
        // Booked time is 9:10–10:40. Unavailable time is midnight–7:50, 7:45–8:10 and
        // 20:00–midnight.
        val schedule = ScheduleViewModel(at(0), ScheduleConfig(30, 0f, 2, 4), ScheduleData(
            listOf(Event(at(9, 10), at(10, 40))),
            listOf(Event(at(0), at(7, 50)), Event(at(7, 45), at(8, 10)), Event(at(20), at(0, day = 1)))
        ))
        // The overlapping early blocks merge into midnight–8:10 and round up to 8:30. 8:30 to
        // 20:00 gives 23 half-hour slots, with both ends collapsed.
        assertEquals(listOf(true, true, true, 23), listOf(schedule.hasAvailableSlot, schedule.isTopCollapsed(), schedule.isBottomCollapsed(), schedule.totalSlots))
        assertEquals(at(8, 30), schedule.getDateAtSlot(0))
        // Booked 9:10–10:40 marks the 9:00 and 10:30 slots as booked, so partly covered slots
        // count as covered. 20:00 is still reported unavailable.
        assertEquals(listOf(SlotState.NONE, SlotState.BOOKED, SlotState.BOOKED, SlotState.NONE, SlotState.UNAVAILABLE),
            listOf(at(8, 30), at(9), at(10, 30), at(11), at(20)).map { schedule.checkSlotState(it, null) })
        // Slot index 23 counts as the last index but not as the last item.
        assertEquals(true, schedule.isLastIndex(23) && !schedule.isLastItem(23))

        val open = ScheduleViewModel(at(0), ScheduleConfig(30, 0f, 2, 4), ScheduleData())
        // A day with no events is 48 slots, none collapsed, and index 48 is the last item.
        assertEquals(listOf(true, false, false, 48, true), listOf(open.hasAvailableSlot, open.isTopCollapsed(), open.isBottomCollapsed(), open.totalSlots, open.isLastItem(48)))
        // Even with the 12:00–12:30 gap between the booked and unavailable blocks, the view model
        // reports no available slot.
        val full = ScheduleViewModel(at(0), ScheduleConfig(30, 0f, 2, 4), ScheduleData(listOf(Event(at(0), at(12))), listOf(Event(at(12, 30), at(0, day = 1)))))
        assertEquals(false, full.hasAvailableSlot)
    }
}
