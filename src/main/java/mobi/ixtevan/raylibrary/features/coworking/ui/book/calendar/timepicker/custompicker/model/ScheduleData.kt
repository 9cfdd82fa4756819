/*
 * Pairs booked and unavailable time ranges; either list defaults to empty.
 */
package mobi.ixtevan.raylibrary.features.coworking.ui.book.calendar.timepicker.custompicker.model

data class ScheduleData(
    val bookedSlots: List<Event> = emptyList(),
    val unavailableSlots: List<Event> = emptyList()
)
