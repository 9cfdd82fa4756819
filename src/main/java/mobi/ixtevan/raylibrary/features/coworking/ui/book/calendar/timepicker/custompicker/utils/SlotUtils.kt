/*
 * Formats slot times and picks slot colours for the time picker, so every slot shows its time in
 * the app's current language and its state in a theme colour.
 */
package mobi.ixtevan.raylibrary.features.coworking.ui.book.calendar.timepicker.custompicker.utils

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import mobi.ixtevan.raylibrary.R
import mobi.ixtevan.raylibrary.utils.language.LanguageHandler

enum class SlotState { NONE, SELECTED, BOOKED, UNAVAILABLE }

fun formatHour(date: Date): String = SimpleDateFormat("HH:mm", LanguageHandler.getCurrentLocale()).format(date)

/**
 * The text is parsed as 24-hour time with an English locale, so "09:30" is read the same on every
 * device, and is then formatted again in the current locale. Text that does not parse fails with
 * an exception.
 */
fun formatHourString(value: String) = formatHour(SimpleDateFormat("HH:mm", Locale.ENGLISH).parse(value)!!)

@Composable
fun getSlotColor(state: SlotState): Color = when (state) {
    SlotState.NONE -> MaterialTheme.colorScheme.surfaceVariant
    SlotState.SELECTED -> MaterialTheme.colorScheme.primary
    SlotState.BOOKED -> MaterialTheme.colorScheme.error.copy(alpha = 0.3f)
    SlotState.UNAVAILABLE -> colorResource(R.color.color_neutral).copy(alpha = 0.3f)
}
