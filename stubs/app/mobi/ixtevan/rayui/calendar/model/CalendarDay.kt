// Replacement for the maker's calendar library (mobi.ixtevan.rayui.calendar): the day model of its month grid.
package mobi.ixtevan.rayui.calendar.model

import java.time.LocalDate

enum class DayOwner { PREVIOUS_MONTH, THIS_MONTH, NEXT_MONTH }

/** A cell of a month's grid; the weeks' leading and trailing days belong to the months around it. */
data class CalendarDay(val date: LocalDate, val owner: DayOwner)
