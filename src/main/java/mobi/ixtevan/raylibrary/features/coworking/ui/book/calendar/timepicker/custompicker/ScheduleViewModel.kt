package mobi.ixtevan.raylibrary.features.coworking.ui.book.calendar.timepicker.custompicker

import androidx.lifecycle.ViewModel

import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

import mobi.ixtevan.raylibrary.R
import mobi.ixtevan.raylibrary.base_compose.components.DynamicTextResource as UiText
import mobi.ixtevan.raylibrary.features.coworking.ui.book.calendar.timepicker.custompicker.model.Event
import mobi.ixtevan.raylibrary.features.coworking.ui.book.calendar.timepicker.custompicker.model.ScheduleConfig
import mobi.ixtevan.raylibrary.features.coworking.ui.book.calendar.timepicker.custompicker.model.ScheduleData
import mobi.ixtevan.raylibrary.features.coworking.ui.book.calendar.timepicker.custompicker.utils.SlotState

class ScheduleViewModel(
    private val dayDate: Date,
    private val config: ScheduleConfig,
    data: ScheduleData,
    prevSelectedEvent: Event? = null
) : ViewModel() {

    /**
     * This must run before the properties below. They are initialised in declaration order, and
     * hasAvailableSlot, topDate and bottomDate read the rounded, merged, sorted lists.
     */
    private val data = roundAndMergeData(data)

    /**
     * startDay comes before endDay and topDate, and topDate and bottomDate before totalSlots.
     * Reordering these reads values not yet set.
     */
    private val startDay: Date = generateStartDay()
    private val endDay: Date = generateEndDay()
    val hasAvailableSlot: Boolean = hasAvailableSlot()
    private val topDate: Date = generateTopDate()
    private val bottomDate: Date = generateBottomDate()
    val totalSlots: Int = calculateTotalSlots()

    private val _selectedEvent = MutableStateFlow(ClickResult(prevSelectedEvent))
    val selectedEvent: StateFlow<ClickResult> = _selectedEvent.asStateFlow()

    private fun setEvent(event: ClickResult) {
        _selectedEvent.update {
            event
        }
    }

    fun clearSelectedEvent() {
        _selectedEvent.update {
            ClickResult()
        }
    }

    fun onDismissErrorDialog() {
        _selectedEvent.update {
            it.copy(errorMsg = null)
        }
    }

    data class ClickResult(
        val event: Event? = null,
        val errorMsg: UiText? = null,
    )

    private fun roundAndMergeData(initialData: ScheduleData): ScheduleData {
        return initialData.copy(
            bookedSlots = mergeEvents(initialData.bookedSlots.map { roundEventToSlot(it) }),
            unavailableSlots = mergeEvents(initialData.unavailableSlots.map { roundEventToSlot(it) })
        )
    }

    /**
     * Widens the event to whole slots. With slotMinutes 30, 09:10–10:40 becomes 09:00–11:00. An
     * end of 23:50 becomes hour 24, which a lenient Calendar rolls to the next midnight.
     */
    private fun roundEventToSlot(event: Event): Event {
        val startCal = Calendar.getInstance().apply { time = event.start }
        val endCal = Calendar.getInstance().apply { time = event.end }

        val slotDuration = config.slotMinutes

        // Round start time down
        var startTotalMinutes = startCal.get(Calendar.HOUR_OF_DAY) * 60 + startCal.get(Calendar.MINUTE)
        val startRemainder = startTotalMinutes % slotDuration
        if (startRemainder != 0) {
            startTotalMinutes -= startRemainder
        }

        startCal.set(Calendar.HOUR_OF_DAY, startTotalMinutes / 60)
        startCal.set(Calendar.MINUTE, startTotalMinutes % 60)
        startCal.set(Calendar.SECOND, 0)
        startCal.set(Calendar.MILLISECOND, 0)

        // Round end time up
        var endTotalMinutes = endCal.get(Calendar.HOUR_OF_DAY) * 60 + endCal.get(Calendar.MINUTE)
        val endRemainder = endTotalMinutes % slotDuration
        if (endRemainder != 0) {
            endTotalMinutes += (slotDuration - endRemainder)
        }
        endCal.set(Calendar.HOUR_OF_DAY, endTotalMinutes / 60)
        endCal.set(Calendar.MINUTE, endTotalMinutes % 60)
        endCal.set(Calendar.SECOND, 0)
        endCal.set(Calendar.MILLISECOND, 0)

        return Event(startCal.time, endCal.time)
    }

    private fun hasAvailableSlot(): Boolean {
        // For example, 2 slots of 30 minutes gives 60 minutes, or 3,600,000 ms.
        val minRequiredDurationMillis =
            TimeUnit.MINUTES.toMillis((config.minBookingSlots * config.slotMinutes).toLong())

        var nextSearchStart = startDay

        // This list contains booked and unavailable slots.
        val allBlockedTime = mergeEvents(data.bookedSlots + data.unavailableSlots)

        // This relies on allBlockedTime being sorted by start, so each gap is measured from the
        // latest end seen so far.
        for (event in allBlockedTime) {
            // Check if there's a valid gap between the end of our last check and the start of the current busy event.
            if (event.start > nextSearchStart) {
                val gapDuration = event.start.time - nextSearchStart.time
                if (gapDuration >= minRequiredDurationMillis) {
                    return true
                }
            }
            nextSearchStart = maxOf(nextSearchStart, event.end)
        }

        // After checking all busy slots, check the final gap between the last busy slot and the end of the day.
        val finalGapDuration = endDay.time - nextSearchStart.time
        return finalGapDuration >= minRequiredDurationMillis
    }

    // Checks if there is content hidden above the visible area.
    fun isTopCollapsed(): Boolean = topDate != startDay
    // Checks if there is content hidden below the visible area.
    fun isBottomCollapsed(): Boolean = bottomDate != endDay
    // Checks if a given slot index is the last one in the visible schedule.
    fun isLastItem(slotIndex: Int) = isLastIndex(slotIndex) && bottomDate == endDay
    /**
     * True only for index totalSlots, the boundary at bottomDate, not for the last slot start at
     * totalSlots - 1.
     */
    fun isLastIndex(slotIndex: Int) = slotIndex == totalSlots

    // Consolidates a list of potentially overlapping or adjacent events into a clean list of distinct busy periods.
    private fun mergeEvents(events: List<Event>): List<Event> {
        // first() below would throw on an empty list.
        if (events.isEmpty()) return emptyList()

        val sortedEvents = events.sortedBy { it.start }
        val mergedEvents = mutableListOf<Event>()
        var currentEvent = sortedEvents.first()

        for (i in 1 until sortedEvents.size) {
            val nextEvent = sortedEvents[i]
            // If the next event overlaps with or touches the current event, merge them.
            if (nextEvent.start <= currentEvent.end) {
                currentEvent = currentEvent.copy(end = maxOf(currentEvent.end, nextEvent.end))
            } else {
                // If there's a gap, finalize the current event and start a new one.
                mergedEvents.add(currentEvent)
                currentEvent = nextEvent
            }
        }
        mergedEvents.add(currentEvent)
        return mergedEvents
    }

    /**
     * With 60 minutes minimum, an unavailable block 00:00–08:00 starts before 01:00, so the view
     * starts at 08:00. Only the earliest block is considered.
     */
    private fun generateTopDate(): Date {
        // Take the first unavailable slot of the day...
        return data.unavailableSlots.firstOrNull()?.let { firstUnavailable ->
            val cal = Calendar.getInstance().apply { time = startDay }
            // ...and check if it starts within the minimum booking duration from the start of the day.
            cal.add(Calendar.MINUTE, config.minBookingSlots * config.slotMinutes)
            val minSlotsEnd = cal.time
            // If so, the view starts after the unavailable block. Otherwise, start at the beginning of the day.
            if (firstUnavailable.start.before(minSlotsEnd)) firstUnavailable.end else startDay
        } ?: startDay  // If there are no unavailable slots, start from the beginning of the day.
    }


    /**
     * Midnight of dayDate in the default time zone.
     */
    private fun generateStartDay(): Date {
        val cal = Calendar.getInstance().apply { time = dayDate }
        cal.set(Calendar.HOUR_OF_DAY, 0)
        cal.set(Calendar.MINUTE, 0)
        cal.set(Calendar.SECOND, 0)
        cal.set(Calendar.MILLISECOND, 0)
        return cal.time
    }

    private fun generateEndDay(): Date {
        val cal = Calendar.getInstance().apply { time = startDay }
        // Adding a calendar day rather than 24 hours keeps endDay at the next midnight on 23- or
        // 25-hour days.
        cal.add(Calendar.DAY_OF_MONTH, 1)
        return cal.time
    }

    private fun generateBottomDate(): Date {
        // Take the last unavailable slot of the day...
        return data.unavailableSlots.lastOrNull()?.let { lastUnavailable ->
            // ...and check if it ends within the minimum booking duration before the end of the day.
            val cal = Calendar.getInstance().apply { time = endDay }
            cal.add(Calendar.MINUTE, -config.minBookingSlots * config.slotMinutes)
            val minSlotsStart = cal.time
            // If so, the view ends before the unavailable block. Otherwise, end at the end of the day.
            if (lastUnavailable.end.after(minSlotsStart) && lastUnavailable.start != startDay) { // Not when the last unavailable slot starts at the beginning of the day
                lastUnavailable.start
            } else {
                endDay
            }
        } ?: endDay  // If there are no unavailable slots, end at the end of the day.
    }

    private fun calculateTotalSlots(): Int {
        // Integer division drops any partial slot. For example, 08:00 to 22:00 is 840 minutes,
        // which is 28 slots of 30.
        val diffInMinutes = (bottomDate.time - topDate.time) / (1000 * 60)
        val slots = (diffInMinutes / config.slotMinutes).toInt()
        // Return 0 if the range is invalid (e.g., negative).
        return if(slots < 0) 0 else slots
    }

    fun handleClick(slotIndex: Int) {
        val newClickResult = handleSlotClick(slotIndex)
        if (selectedEvent.value != newClickResult) setEvent(newClickResult)
    }

    // Manages user interaction with a time slot in the grid, handling selection, extension, and validation.
    private fun handleSlotClick(slotIndex: Int): ClickResult {
        val event = selectedEvent.value.event
        if (event != null) {
            // Indices count from topDate, so the end index is the first slot after the selection.
            val eventEndSlotIndex = getSlotIndex(event.end)
            val eventStartSlotIndex = getSlotIndex(event.start)
            val currentSelectionDuration = eventEndSlotIndex - eventStartSlotIndex

            // If the clicked slot is right after the end of the current selection...
            if (slotIndex == eventEndSlotIndex && slotIndex + 1 <= totalSlots) {
                // ...check if the maximum booking duration has been reached.
                if (currentSelectionDuration < config.maxBookingSlots) {
                    // If not, extend the selection by one slot.
                    val newEndDate = getDateAtSlot(slotIndex + 1)
                    return ClickResult(event = event.copy(end = newEndDate))
                } else {
                    // If the user has tried to increase the duration but has failed, then we show the warning to let the user know this range cannot be exceeded
                    if(config.minBookingSlots != config.maxBookingSlots) return ClickResult(event, UiText.StringResource(R.string.max_number_of_slots_reached))
                }
            }
        }
        // If the click was not an extension of an existing selection, start a new one.
        return handleStartNewSelection(slotIndex)
    }

    // Initializes a new event selection when a user taps on an empty slot.
    private fun handleStartNewSelection(slotIndex: Int): ClickResult {
        // Check if there are enough remaining slots in the grid to meet the minimum booking duration.
        if (slotIndex + config.minBookingSlots > totalSlots) {
            return ClickResult(errorMsg = UiText.StringResource(R.string.coworking__calendar_min_slots_dialogue))
        }

        val newStart = getDateAtSlot(slotIndex)
        val newEnd = getDateAtSlot(slotIndex + config.minBookingSlots)

        // Ensure the new minimum-duration selection does not overlap with any existing blocked events.
        val isOverlap = (data.bookedSlots + data.unavailableSlots).any { blocked ->
            blocked.start < newEnd && blocked.end > newStart
        }
        if (isOverlap) return ClickResult(
            errorMsg = UiText.StringResource(R.string.coworking__calendar_min_slots_dialogue)
        )

        return ClickResult(
            event = Event(newStart, newEnd)
        )
    }

    // Converts a numerical slot index into its corresponding `Date` object.
    fun getDateAtSlot(slotIndex: Int): Date {
        // With topDate 08:00 and 30-minute slots, index 3 gives 09:30.
        return Calendar.getInstance().apply {
            time = topDate
            add(Calendar.MINUTE, slotIndex * config.slotMinutes)
        }.time
    }

    // Calculates the numerical grid position for a given `Date`, relative to the top of the visible area.
    private fun getSlotIndex(date: Date): Int {
        // Truncates toward zero, so a date 15 minutes before topDate gives index 0, the same as
        // topDate.
        return ((date.time - topDate.time) / (config.slotMinutes * 60 * 1000)).toInt()
    }

    /**
     * Order is priority: a slot both unavailable and booked reports UNAVAILABLE, and SELECTED only
     * applies to otherwise free slots.
     */
    fun checkSlotState(slotTime: Date, selectedEvent: Event?): SlotState = when {
        // Check for unavailable slots first, as they are non-interactive overrides.
        overlapsAnyEvent(slotTime, data.unavailableSlots) -> SlotState.UNAVAILABLE
        // Then check for booked slots, which are also non-interactive.
        overlapsAnyEvent(slotTime, data.bookedSlots) -> SlotState.BOOKED
        // Finally, check if the time falls within the user's current `selectedEvent`.
        selectedEvent?.let { slotTime >= it.start && slotTime < it.end } == true -> SlotState.SELECTED
        else -> SlotState.NONE
    }


    /**
     * Only NONE slots are clickable, so selected, booked and unavailable slots are not.
     */
    fun isSlotClickable(slotState: SlotState) = slotState == SlotState.NONE
    private fun overlapsAnyEvent(slotTime: Date, events: List<Event>): Boolean {
        // Represents the end time of the current time slot.
        val slotEndCal = Calendar.getInstance().apply {
            time = slotTime
            add(Calendar.MINUTE, config.slotMinutes)
        }
        val slotEnd = slotEndCal.time

        // True if the slot [slotTime, slotEnd) overlaps any event.
        return events.any { e ->
            slotEnd > e.start && slotTime < e.end
        }
    }
}
