/*
 * Draws one day's time slots as a vertical list in Compose. A ScheduleViewModel built from
 * dayDate, config, data and the earlier event owns the grid bounds and the current selection. Slot
 * clicks call handleClick, and each new ClickResult flows back through selectedEvent to
 * onEventSelected. A non-null errorMsg shows as a dialog, and a day with no gap long enough for
 * the minimum booking shows a message instead of the list.
 */
package mobi.ixtevan.raylibrary.features.coworking.ui.book.calendar.timepicker.custompicker

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import java.util.Calendar
import java.util.Date
import mobi.ixtevan.raylibrary.base_compose.ComposeAppTheme
import mobi.ixtevan.raylibrary.base_compose.components.CustomAlertDialog
import mobi.ixtevan.raylibrary.features.coworking.ui.book.calendar.timepicker.custompicker.components.SlotItem
import mobi.ixtevan.raylibrary.features.coworking.ui.book.calendar.timepicker.custompicker.model.Event
import mobi.ixtevan.raylibrary.features.coworking.ui.book.calendar.timepicker.custompicker.model.ScheduleConfig
import mobi.ixtevan.raylibrary.features.coworking.ui.book.calendar.timepicker.custompicker.model.ScheduleData
import mobi.ixtevan.raylibrary.features.coworking.ui.book.calendar.timepicker.custompicker.utils.SlotState
import mobi.ixtevan.raylibrary.features.coworking.ui.book.calendar.timepicker.custompicker.utils.formatHour
import mobi.ixtevan.raylibrary.features.coworking.ui.book.calendar.timepicker.custompicker.utils.formatHourString
import mobi.ixtevan.raylibrary.features.coworking.ui.book.calendar.timepicker.custompicker.utils.getSlotColor

/**
 * The caller toggles clearSelectionSignal to drop the selection, and receives every selection
 * change, including null, through onEventSelected.
 */
@Composable
fun ScheduleScreen(
    dayDate: Date,
    data: ScheduleData = ScheduleData(),
    config: ScheduleConfig = ScheduleConfig(),
    event: Event? = null,
    clearSelectionSignal: Boolean = false,
    onEventSelected: (Event?) -> Unit
) {
    // viewModel() reuses any existing ScheduleViewModel held by the current owner, so these
    // arguments only matter when the model is first created.
    val viewModelFactory = remember { ScheduleViewModelFactory(dayDate, config, data, event) }
    val viewModel: ScheduleViewModel = viewModel(factory = viewModelFactory)
    // Collection pauses while the lifecycle is below STARTED.
    val scheduleState by viewModel.selectedEvent.collectAsStateWithLifecycle()

    // Keyed on the whole ClickResult, so the callback also runs when only errorMsg changes, and at
    // first composition it reports the earlier event.
    LaunchedEffect(scheduleState) {
        onEventSelected(scheduleState.event)
    }

    // Only a change of the flag reruns this effect. Passing true again without passing false in
    // between clears nothing.
    LaunchedEffect(clearSelectionSignal) {
        if (clearSelectionSignal) {
            viewModel.clearSelectedEvent()
        }
    }

    ComposeAppTheme {
        // Computed once when the model is built, by looking for a free gap of minBookingSlots ×
        // slotMinutes between merged blocked periods.
        if (viewModel.hasAvailableSlot) {
            // Clear resets both the event and the error. Dismiss removes only the error and keeps
            // the selection.
            scheduleState.errorMsg?.let { errorMsg ->
                CustomAlertDialog(
                    message = errorMsg.asString(),
                    labelPrimary = if (scheduleState.event != null) stringResource(mobi.ixtevan.raylibrary.R.string.clear) else null,
                    onClickPrimary = { viewModel.clearSelectedEvent() },
                    labelSecondary = stringResource(mobi.ixtevan.raylibrary.R.string.dismiss),
                    onClickSecondary = { viewModel.onDismissErrorDialog() }
                )
            }
            LazyColumn(
                contentPadding = PaddingValues(16.dp),
                modifier = Modifier.fillMaxSize()
            ) {
                // When hours at the top are hidden behind an unavailable block, a single grey
                // "00:00" row stands in for them.
                if (viewModel.isTopCollapsed()) {
                    item {
                        SlotItem(
                            formattedTime = formatHourString("00:00"),
                            color = getSlotColor(SlotState.UNAVAILABLE),
                            modifier = { it },
                            isBottom = true,
                            height = config.slotHeight
                        )
                    }
                }
                // Rows run from 0 to totalSlots, each labelled with its start time. From 08:00 to
                // 20:00 with 30-minute slots, totalSlots is 24, and row 24 reads 20:00.
                items(viewModel.totalSlots + 1) { index ->
                    val slotDate = viewModel.getDateAtSlot(index)
                    val slotState = viewModel.checkSlotState(slotDate, scheduleState.event)
                    // The colour animates when a slot changes state, such as on selection or
                    // clearing.
                    val color = animateColorAsState(getSlotColor(slotState)).value
                    SlotItem(
                        formattedTime = formatHour(slotDate),
                        color = color,
                        modifier = { modifier ->
                            if (viewModel.isSlotClickable(slotState)) {
                                // Only free slots react. Tapping the slot right after the
                                // selection extends it by one slot, and any other tap starts a new
                                // minimum-length selection.
                                modifier.clickable { viewModel.handleClick(index) }
                            } else modifier
                        },
                        isLastItem = viewModel.isLastItem(index),
                        isBottom = viewModel.isLastIndex(index) && viewModel.isBottomCollapsed(),
                        height = config.slotHeight
                    )
                }
                // With hidden hours below, the last slot row is flagged isBottom and an empty text
                // row follows.
                if (viewModel.isBottomCollapsed()) {
                    item { Text("") }
                }
            }
        } else {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text(
                    text = stringResource(mobi.ixtevan.raylibrary.R.string.no_available_time),
                    style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Bold)
                )
            }
        }
    }
}

@Preview
@Composable
fun SchedulePreview() {
    // Calendar months are zero-based, so 5 is June, in the current year, at midnight.
    val calendar = Calendar.getInstance().apply {
        set(Calendar.MONTH, 5)
        set(Calendar.DAY_OF_MONTH, 8)
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }
    val startDate = calendar.time
    // One Calendar is mutated step by step, and each .time call captures a separate Date, so the
    // booked event runs from 12:00 to 14:00.
    calendar.set(Calendar.HOUR_OF_DAY, 12)
    calendar.set(Calendar.MINUTE, 0)
    val eventStart = calendar.time
    calendar.set(Calendar.HOUR_OF_DAY, 14)
    calendar.set(Calendar.MINUTE, 0)
    val eventEnd = calendar.time

    val busySlots = listOf(
        Event(eventStart, eventEnd),
    )

    // The unavailable blocks are 00:00–08:00, 10:00–11:00 and 20:00 to the next midnight. With
    // positive slotMinutes and minBookingSlots, the grid collapses to 08:00–20:00. Arguments are
    // evaluated in order, and the last add moves the end to the next day.
    val scheduleData = ScheduleData(
        busySlots,
        listOf(
            Event(
                calendar.apply { set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0) }.time,
                calendar.apply { set(Calendar.HOUR_OF_DAY, 8); set(Calendar.MINUTE, 0) }.time
            ),
            Event(
                calendar.apply { set(Calendar.HOUR_OF_DAY, 10); set(Calendar.MINUTE, 0) }.time,
                calendar.apply { set(Calendar.HOUR_OF_DAY, 11); set(Calendar.MINUTE, 0) }.time
            ),
            Event(
                calendar.apply { set(Calendar.HOUR_OF_DAY, 20); set(Calendar.MINUTE, 0) }.time,
                calendar.apply { add(Calendar.DAY_OF_MONTH, 1); set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0) }.time
            )
        )
    )

    ScheduleScreen(
        dayDate = startDate,
        data = scheduleData,
        onEventSelected = {}
    )
}

/**
 * A ready-made lazy-list item showing the grey "00:00" row. remember keeps the same modifier
 * lambda across recompositions.
 */
val scheduleItemContent: @Composable LazyItemScope.() -> Unit = {
    val timeString = formatHourString("00:00")
    val slotColor = getSlotColor(SlotState.UNAVAILABLE)
    SlotItem(
        formattedTime = timeString,
        color = slotColor,
        remember<(Modifier) -> Modifier> { { it } },
        isLastItem = true
    )
}
