package mobi.ixtevan.raylibrary.features.coworking.ui.book.calendar.timepicker.custompicker

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import mobi.ixtevan.raylibrary.features.coworking.ui.book.calendar.timepicker.custompicker.components.SlotItem
import mobi.ixtevan.raylibrary.features.coworking.ui.book.calendar.timepicker.custompicker.utils.SlotState
import mobi.ixtevan.raylibrary.features.coworking.ui.book.calendar.timepicker.custompicker.utils.formatHourString
import mobi.ixtevan.raylibrary.features.coworking.ui.book.calendar.timepicker.custompicker.utils.getSlotColor

/**
 * A fixed single row: "00:00" drawn as UNAVAILABLE and marked last, with a remembered identity
 * modifier so the lambda stays the same across recompositions.
 */
val scheduleItemContent: @Composable LazyItemScope.() -> Unit = {
    val timeString = formatHourString("00:00")
    val slotColor = SlotState.UNAVAILABLE.getSlotColor()
    SlotItem(
        textValue = timeString,
        slotColor = slotColor,
        remember<(Modifier) -> Modifier> { { it } },
        isLastItem = true
    )
}
