/*
 * Defines enums for the coworking calendar: its mode, of which SIMPLE is the only one, and the way
 * days are drawn.
 */
package mobi.ixtevan.raylibrary.features.coworking.utils

enum class CalendarMode { SIMPLE }

/** How the date picker draws a day: a confirmed earlier range or the current selection, with or without day availability. */
enum class CalendarSetup {
    PREVIOUS_SELECTION_WITH_CONSTRAINTS,
    PREVIOUS_SELECTION_WITHOUT_CONSTRAINTS,
    SELECTION_WITH_CONSTRAINTS,
    SELECTION_WITHOUT_CONSTRAINTS
}
