/*
 * Backs the hourly time picker. It keeps the resource and its location, loads the day's blocked
 * slots from the server, and works out whole closed days for resources with spots. It also derives
 * the slot, minimum and maximum lengths from the booking policy. setCoworking must come before the
 * other calls, which read the resource and location with !!. The chosen Event and a
 * clear-selection flag are held here for the picker to observe.
 */
package mobi.ixtevan.raylibrary.features.coworking.ui.book.calendar.timepicker

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import mobi.ixtevan.raylibrary.R
import mobi.ixtevan.raylibrary.base_mvvm.BaseViewModel
import mobi.ixtevan.raylibrary.common.api.Result
import mobi.ixtevan.raylibrary.features.coworking.data.ICoworkingRepository
import mobi.ixtevan.raylibrary.features.coworking.model.Availability
import mobi.ixtevan.raylibrary.features.coworking.model.BookingType
import mobi.ixtevan.raylibrary.features.coworking.model.Coworking
import mobi.ixtevan.raylibrary.features.coworking.model.CoworkingLocation
import mobi.ixtevan.raylibrary.features.coworking.ui.book.calendar.timepicker.custompicker.model.Event
import mobi.ixtevan.raylibrary.features.coworking.utils.convertLocationTimezoneToUTC

class TimePickerViewModel(private val repository: ICoworkingRepository) : BaseViewModel() {
    val coworking = MutableLiveData<Coworking>()
    val coworkingLocation = MutableLiveData<CoworkingLocation>()
    val event = MutableLiveData<Event>()

    /** The day's slots that cannot be booked: booked ones, and the ones the server refuses otherwise (past, closed). */
    val availabilitySlots = MutableLiveData<List<Availability>>()
    /**
     * Kept private and mutable; the picker sees only the read-only StateFlow below.
     */
    private val clearSelection = MutableStateFlow(false)
    val clearSelectionState: StateFlow<Boolean> = clearSelection

    private val policy get() = coworking.value?.bookingPolicy

    fun setCoworking(coworking: Coworking, location: CoworkingLocation) {
        this.coworking.value = coworking
        coworkingLocation.value = location
    }

    /** [date] is the day's start in UTC, in the API format. */
    fun getAvailability(date: String?) {
        showLoadingOverlay.value = true
        viewModelScope.launch {
            val result = repository.getResourceAvailability(coworking.value!!.id, policy?.id, date,
                BookingType.HOURLY.value, availabilityType = 1)
            // Only the unavailable slots are kept. On failure the previous list stays and a
            // generic error is shown.
            if (result is Result.Success) availabilitySlots.value = result.data.filter { !it.isAvailable }
            else showToastInt.value = R.string.an_error_has_occurred
            showLoadingOverlay.value = false
        }
    }

    /** With spots, which are checked once the time is chosen, only a day the policy closes is unavailable, all of it. */
    fun getUnavailableSlots(date: Date): List<Availability> {
        val day = Calendar.getInstance().apply { time = date }
        // DAY_OF_WEEK runs from Sunday 1 to Saturday 7; (d + 5) % 7 + 1 moves it to Monday 1
        // through Sunday 7, so Sunday 1 gives 7 and Monday 2 gives 1. With no policy or no
        // operating-day list, nothing is blocked.
        if (policy?.operatingDays?.contains((day.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1) != false) return emptyList()
        val timezone = coworkingLocation.value!!.timezone
        val start = convertLocationTimezoneToUTC(day.time, timezone)!!
        // The blocked span runs from the given time to the same time one day later.
        day.add(Calendar.DAY_OF_MONTH, 1)
        return listOf(Availability(start, convertLocationTimezoneToUTC(day.time, timezone)!!, false, false))
    }

    fun setEvent(event: Event?) {
        this.event.value = event
    }

    fun setClearSelection(value: Boolean) {
        clearSelection.value = value
    }

    fun slotTimeMinutes() = policy?.slotDurationCount ?: 60

    fun minBookTimeMinutes() = policy?.minimumDuration ?: slotTimeMinutes()

    /**
     * Each length falls back to the one before it. With no policy all three are 60; with only a
     * 30-minute slot all three are 30.
     */
    fun maxBookTimeMinutes() = policy?.maximumDuration ?: minBookTimeMinutes()
}
