package mobi.ixtevan.raylibrary.features.coworking.ui.book.calendar.daterangepicker

/**
 * Each value is the literal key text, so changing one changes what matches, while the constant
 * names can be renamed freely.
 */
const val SELECTEDDATERANGEUI = "selectedDateRangeui"
const val SELECTED_START_DATE = "selectedstartdate"
const val SELECTED_END_DATE = "selectedenddate"
const val MIN_SELECTION_DURATION = "minselectionduration"
const val MAX_SELECTION_DURATION = "maxselectionduration"
const val SELECTEDDATERANGEWITHCONSTRAINTS = "selectedDateRangewithConstraints"
const val SELECTEDDATERANGEWITHOUTCONSTRAINTS = "selectedDateRangeWithConstraints"
const val STARTDATE = "startDate"
const val AVAILABLE_DAYS_OF_WEEK = "availabledaysofweek"
const val CALENDAR_MODE = "calendarmode"
const val HASERANGE = "hasRange"
const val RANGECONFIRMED = "rangeConfirmed"
const val SLOT_DURATION = "slotduration"
const val DAY_AVAILABILITY = "dayavailability"
