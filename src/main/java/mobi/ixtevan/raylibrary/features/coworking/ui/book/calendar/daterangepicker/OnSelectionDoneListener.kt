package mobi.ixtevan.raylibrary.features.coworking.ui.book.calendar.daterangepicker

import java.time.LocalDate
import java.util.Date

import mobi.ixtevan.raylibrary.features.coworking.model.Availability

/* This listener is used to return the selected date when Done Button pressed and return
     back some values such as hasRange, RangeConfirmed, Selected Date Range with constraints,
     selected date range with no constraints and the selected date range UI. */

open class OnSelectionDoneListener(
    val doneListener: (
        dates: Pair<Date, Date>,
        hasRange: Boolean?,
        rangeConfirmed: Boolean?,
        selectedRangeWithConstraints: List<Availability?>?,
        selectedRangeWithoutConstraints: List<LocalDate?>?,
        selectedDateRangeUI: List<LocalDate?>?,
    ) -> Unit
) {

    /**
     * Every argument after dates defaults to null, so a caller passing only dates hands
     * doneListener null for the rest, in this order.
     */
    fun onDoneListener(
        dates: Pair<Date, Date>,
        hasRange: Boolean? = null,
        rangeConfirmed: Boolean? = null,
        selectedRangeWithConstraints: List<Availability?>? = null,
        selectedRangeWithoutConstraints: List<LocalDate?>? = null,
        selectedDateRangeUI: List<LocalDate?>? = null,
    ) = doneListener(
        dates,
        hasRange,
        rangeConfirmed,
        selectedRangeWithConstraints,
        selectedRangeWithoutConstraints,
        selectedDateRangeUI
    )
}
