package mobi.ixtevan.raylibrary.features.coworking.ui.book.calendar.timepicker.custompicker.model

/** Slot length in minutes, the least height of a slot row in dp (0: as high as its content) and the least and most slots booked. */
data class ScheduleConfig(
    val slotMinutes: Int = 30,
    val slotHeight: Float = 0f,
    val minBookingSlots: Int = 1,
    val maxBookingSlots: Int = 4
)
