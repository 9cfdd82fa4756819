package mobi.ixtevan.raylibrary.features.coworking.ui.book.calendar.daterangepicker

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import javax.inject.Inject
import kotlin.math.ceil
import mobi.ixtevan.raylibrary.R
import mobi.ixtevan.raylibrary.base_mvvm.BaseViewModel
import mobi.ixtevan.raylibrary.features.coworking.model.Availability
import mobi.ixtevan.raylibrary.features.coworking.utils.CalendarMode
import mobi.ixtevan.raylibrary.features.coworking.utils.CalendarSetup
import mobi.ixtevan.rayui.calendar.model.CalendarDay
import mobi.ixtevan.rayui.calendar.model.DayOwner

class CalendarViewModel @Inject constructor(
    @ApplicationContext val context: Context
) : BaseViewModel() {

    var selectedDateRangeBasedOnAvailability = mutableListOf<Availability>()
    var selectedDateRangeWithoutConstraints = mutableListOf<LocalDate>()
    var selectedDateRangeUI = mutableListOf<LocalDate>()
    var confirmedDateRangeUI = mutableListOf<LocalDate>()
    var startDate: LocalDate? = null
    var endDate: LocalDate? = null
    var startDay: CalendarDay? = null
    var endDay: CalendarDay? = null
    var minDay: Int? = null
    var maxDay: Int? = null
    var slotDay: Int? = null
    var startIndex: Int? = null
    var newAvailability: List<Availability>? = null
    var operatingDaysOfWeek: List<DayOfWeek>? = null
    var mode: CalendarMode = CalendarMode.SIMPLE
    /**
     * Captured once at construction, so it does not move past midnight while the model lives.
     */
    var today: LocalDate? = LocalDate.now()
    var hasRange: Boolean = false
    var rangeConfirmed: Boolean = false
    var showSnackbar: Boolean = false
    private val _resetCalendar = MutableLiveData<Int>()
    val resetCalendar: LiveData<Int> = _resetCalendar
    private val _showSnackbar = MutableLiveData<String?>()
    val showSnackbarLiveData: LiveData<String?> = _showSnackbar
    private val _saveSelectionButton = MutableLiveData<Boolean>()
    val saveSelectionButton: LiveData<Boolean> = _saveSelectionButton
    private val _reloadCalendar = MutableLiveData<Boolean>()
    val reloadCalendar: LiveData<Boolean> = _reloadCalendar
    var newMinDays: Int? = null
    var newMaxDays: Int? = null

    init {
        // Starting at one day each puts the picker in single-date mode until other limits are set.
        newMinDays = 1
        newMaxDays = 1
    }

    private fun updateDateRange(startIndex: Int?, endIndex: Int) {
        // Actualiza el rango de fechas seleccionadas
        for (i in startIndex!!..endIndex) {
            // Only available entries are stored, so the list size counts usable days in the span
            // rather than calendar days. A null startIndex or newAvailability throws, and an index
            // past the list end throws.
            if (newAvailability?.get(i)?.isAvailable!!) {
                if (!selectedDateRangeBasedOnAvailability.contains(newAvailability!![i])) {
                    selectedDateRangeBasedOnAvailability.add(newAvailability!![i])
                }
            }
        }
    }

    private fun updateCalendarDayRange(startDay: CalendarDay, endDay: CalendarDay) {
        // Actualiza el rango de fechas de los días seleccionados
        var currentDate = startDay.date

        // Walks from start to end inclusive, adding only operating days without duplicates. If the
        // start is after the end, nothing is added.
        while (currentDate.isBefore(endDay.date) || currentDate.isEqual(endDay.date)) {
            if (!selectedDateRangeWithoutConstraints.contains(currentDate)) {
                if (operatingDaysOfWeek?.contains(currentDate.dayOfWeek) == true) {
                    selectedDateRangeWithoutConstraints.add(currentDate)
                }
            }
            currentDate = currentDate.plusDays(1)
        }
    }

    fun resetCalendar() {
        // Reinicia el estado de la selección del calendario
        startDate = null
        endDate = null
        startDay = null
        endDay = null
        selectedDateRangeUI.clear()
        confirmedDateRangeUI.clear()
        selectedDateRangeBasedOnAvailability.clear()
        selectedDateRangeWithoutConstraints.clear()
        hasRange = false
        rangeConfirmed = false
        // postValue lets this run off the main thread. Observers get the new values on a later
        // main-thread pass, not during this call.
        _resetCalendar.postValue(1)
        _reloadCalendar.postValue(true)
        _saveSelectionButton.postValue(false)
    }

    private fun isRangeAvailable(startIndex: Int, length: Int): Boolean {
        // Verifica si el rango es disponible
        for (i in 0 until length) {
            if (!isDayAvailable(startIndex + i)) {
                return false
            }
        }
        return true
    }

    private fun isOperatingRange(startDate: LocalDate, length: Int): Boolean {
        // Verifica si el rango de días es operativo
        for (i in 0 until length) {
            val date = startDate.plusDays(i.toLong())
            if (date != null) {
                if (!isOperatingDay(date.dayOfWeek)) {
                    return false
                }
            }
        }
        return true
    }

    fun isOperatingDay(week: DayOfWeek): Boolean {
        // Verifica si el día es operativo
        return operatingDaysOfWeek?.contains(week) ?: false
    }

    fun isDayAvailable(index: Int): Boolean {
        // Verifica si el día es reservado o no disponible para su renta
        if (newAvailability != null && index !in newAvailability!!.indices) {
            return false // Día fuera de la disponibilidad recibida
        }
        if (newAvailability?.get(index)?.isBooked == true) {
            return false // Día reservado
        }
        if (newAvailability?.get(index)?.isAvailable == false) {
            return false // Día no disponible por otras razones
        }
        return true
    }

    fun validateRange(day: CalendarDay, index: Int) {
        // Función para validar el rango de fechas seleccionado
        if (day.owner != DayOwner.THIS_MONTH) {
            return // Ignorar días que no sean parte del mes actual
        }

        // Past days are rejected before any index is used, so getIndex on the clicked day is never
        // negative below.
        if (day.date.isBefore(today)) {
            return // Ignorar días en el pasado
        }

        if (newAvailability != null && !isDayAvailable(index)) {
            // Ignorar días reservados o bloqueados dentro del rango seleccionado
            return
        }

        if (newAvailability == null && !isOperatingDay(day.date.dayOfWeek)) {
            return // Ignorar días no operativos
        }

        run me@{
            val clickedDate = day.date

            if (startDate == null) {
                // Solo resetear si hasRange es true
                if (hasRange) {
                    resetCalendar()
                }
                // Limpiar rangos previos
                selectedDateRangeUI.clear()
                selectedDateRangeBasedOnAvailability.clear()
                selectedDateRangeWithoutConstraints.clear()
                hasRange = false
            }

            // With a minimum of one day the first click selects that single date at once, with
            // start and end equal.
            if (startDate == null && newMinDays == 1) {
                // Selección de una sola fecha
                startDate = clickedDate
                endDate = clickedDate
                startDay = day
                endDay = day
                startIndex = index

                selectedDateRangeUI.clear()

                if (newAvailability != null) {
                    updateDateRange(startIndex, index)
                } else {
                    updateCalendarDayRange(startDay!!, endDay!!)
                }

                _saveSelectionButton.postValue(true)
                _reloadCalendar.postValue(true)

                return@me
            }

            if (startDate == null && newMinDays!! > 1) {
                // Selección del primer día de un rango
                val rangeAvailable = if (newAvailability != null) {
                    // A first click with a minimum above one must fit a full window of newMinDays
                    // days from the clicked day, or nothing is selected.
                    isRangeAvailable(index, newMinDays!!)
                } else {
                    isOperatingRange(clickedDate, newMinDays!!)
                }

                if (rangeAvailable) {
                    startDate = clickedDate
                    startDay = day
                    startIndex = index

                    selectedDateRangeUI.clear()

                    // The end is inclusive. For example, with newMinDays 3 and a start on the 4th,
                    // the end is the 6th.
                    endDate = startDate?.plusDays(newMinDays!! - 1L) // Restar 1 para hacer al primer día seleccionado el inicio
                    endDay = CalendarDay(endDate!!, day.owner)

                    if (newAvailability != null) {
                        updateDateRange(startIndex, getIndex(endDate!!))
                    } else {
                        updateCalendarDayRange(startDay!!, endDay!!)
                    }

                    _saveSelectionButton.postValue(true)
                    _reloadCalendar.postValue(true)

                    return@me
                } else {
                    // El rango no está disponible
                    var message = context.getString(R.string.coworking__calendar_invalid_selection_minimum_days)
                    _showSnackbar.postValue(message + " " + newMinDays)
                    return@me
                }
            }

            if (startDate != null) {

                // Extend only past startDate and from endDate on, and only when the range already
                // spans more than one day or, with no range yet, when minDay or maxDay is set. Any
                // other click, such as one inside the range, falls through to the reset below.
                if (clickedDate > startDate!! && clickedDate >= endDate!! && (endDate != startDate || !hasRange && (minDay != null || maxDay != null))) {
                    // Intento para concatenar con el rango existente pero debe haber intervalos cd "slotDay" días
                    val secondRangeLengthSelection = ChronoUnit.DAYS.between(startDate!!, endDate!!).toInt() + 1

                    // A range already at exactly newMaxDays days cannot grow, so the click falls
                    // through and starts a new selection.
                    if (newMaxDays == null || secondRangeLengthSelection != newMaxDays) {

                        if (endDate != null && endDate != startDate) { // Agregar cd "slotDay" días al final del rango seleccionado

                            // Calcular el múltiplo de "n" días
                            val diffDays = ChronoUnit.DAYS.between(endDate!!, clickedDate).toDouble()
                            // Round the gap up to whole blocks of slotDay days. For example, with
                            // endDate on the 6th, a click on the 10th and slotDay 3, the gap is 4
                            // days, ceil(1.33) gives 2, and the range grows by 6 days to the 12th.
                            // A null slotDay throws here.
                            val multiples = ceil(diffDays / slotDay!!).toInt()

                            val slotDayMultiples = multiples * slotDay!!

                            // Verificar validez del rango considerando el múltiplo de "n" días
                            val newRangeAvailable = if (newAvailability != null) {
                                // The length includes endDate itself, so the check covers the
                                // current last day plus every added day.
                                isRangeAvailable(getIndex(endDate!!), slotDayMultiples + 1)
                            } else {
                                isOperatingRange(endDate!!, slotDayMultiples + 1)
                            }

                            if (newRangeAvailable) {
                                val currentRangeLength = ChronoUnit.DAYS.between(startDate!!, endDate!!) + 1
                                val deseados = slotDayMultiples.toLong()

                                // The combined length after extension must stay within newMaxDays.
                                // Otherwise the user is told the maximum and the selection is
                                // cleared.
                                if (currentRangeLength + deseados <= newMaxDays!!) {

                                    // Concatenar al final del rango
                                    endDate = endDate?.plusDays(deseados)
                                    endDay = CalendarDay(endDate!!, day.owner)

                                    if (newAvailability != null) {
                                        updateDateRange(startIndex, getIndex(endDate!!))
                                    } else {
                                        updateCalendarDayRange(startDay!!, endDay!!)
                                    }

                                    _saveSelectionButton.postValue(true)
                                    _reloadCalendar.postValue(true)

                                    return@me
                                } else {
                                    var message = context.getString(R.string.coworking__calendar_invalid_selection_maximum_days)
                                    _showSnackbar.postValue(message + " " + newMaxDays)
                                    resetCalendar()
                                    return@me
                                }
                            } else {
                                var message = context.getString(R.string.coworking__calendar_invalid_selection)
                                _showSnackbar.postValue(message)
                                resetCalendar()
                                return@me
                            }

                        } else { // Actualizar el rango de fechas seleccionadas y establecer el rango (el primer segmento)

                            // The first range segment starts from a single-day selection. The
                            // clicked day becomes the inclusive end, and the whole span must pass
                            // before it is kept.
                            endDate = clickedDate
                            endDay = day

                            val daysDifference = ChronoUnit.DAYS.between(startDate!!, endDate!!).toInt()
                            val newRangeLength = daysDifference + 1

                            // Verificar si el nuevo rango está disponible
                            val newRangeAvailable = if (newAvailability != null) {
                                isRangeAvailable(getIndex(startDate!!), newRangeLength)
                            } else {
                                isOperatingRange(startDate!!, newRangeLength)
                            }

                            if (newRangeAvailable) {
                                if (newAvailability != null) {
                                    updateDateRange(startIndex, index)
                                    // The check compares the count of available days actually
                                    // added, not the calendar span, against newMinDays and
                                    // newMaxDays.
                                    if (newMinDays!! <= selectedDateRangeBasedOnAvailability.size && selectedDateRangeBasedOnAvailability.size <= newMaxDays!!) {
                                        // Dentro del rango permitido, no se necesitan acciones adicionales
                                    } else {
                                        var message = if (selectedDateRangeBasedOnAvailability.size > newMaxDays!!) {
                                            (context.getString(R.string.coworking__calendar_invalid_selection_maximum_days) + " " + newMaxDays)
                                        } else {
                                            (context.getString(R.string.coworking__calendar_invalid_selection_minimum_days) + " " + newMinDays)
                                        }
                                        _showSnackbar.postValue(message)
                                        resetCalendar()
                                    }
                                } else {
                                    updateCalendarDayRange(startDay!!, endDay!!)

                                    if (newMinDays!! <= selectedDateRangeWithoutConstraints.size && selectedDateRangeWithoutConstraints.size <= newMaxDays!!) {
                                        // Dentro del rango permitido, no se necesitan acciones adicionales
                                    } else {
                                        var message = if (selectedDateRangeWithoutConstraints.size > newMaxDays!!) {
                                            (context.getString(R.string.coworking__calendar_invalid_selection_maximum_days) + " " + newMaxDays)
                                        } else {
                                            (context.getString(R.string.coworking__calendar_invalid_selection_minimum_days) + " " + newMinDays)
                                        }
                                        _showSnackbar.postValue(message)
                                        resetCalendar()
                                    }
                                }
                            } else {
                                _showSnackbar.postValue(context.getString(R.string.coworking__calendar_invalid_selection))
                                resetCalendar()
                            }

                            // The reload is posted on every outcome of this branch, including
                            // after a reset.
                            _reloadCalendar.postValue(true)

                            return@me
                        }
                    }
                }

                // Reiniciar el rango cuando no se puede extender (p. ej. ya se ha seleccionado el máximo permitido)
                resetCalendar()
                // Reejecutar validateRange con la fecha seleccionada
                validateRange(day, index)
            }
        }
    }

    fun getIndex(date: LocalDate): Int {
        // Entries in newAvailability are indexed by days since today. For example, if today is the
        // 1st, the 4th maps to index 3. A date before today gives a negative index.
        return ChronoUnit.DAYS.between(today, date).toInt()
    }

    fun loadCalendar(index: Int): CalendarSetup {
        return when {
            // Caso 1: Selección previa con restricciones
            hasRange && newAvailability != null && index < newAvailability?.size!! -> CalendarSetup.PREVIOUS_SELECTION_WITH_CONSTRAINTS

            // Caso 2: Selección previa sin restricción
            hasRange && newAvailability == null -> CalendarSetup.PREVIOUS_SELECTION_WITHOUT_CONSTRAINTS

            // Caso 3: Sin selección previa, pero con restricciones
            !hasRange && newAvailability != null && index < newAvailability?.size!! -> CalendarSetup.SELECTION_WITH_CONSTRAINTS

            // Caso 4: Sin selección previa y sin restricciones
            !hasRange && newAvailability == null -> CalendarSetup.SELECTION_WITHOUT_CONSTRAINTS

            // Casos restantes
            else -> CalendarSetup.SELECTION_WITHOUT_CONSTRAINTS
        }
    }

    fun cancelShowSnackBar() {
        // Replacing the last value with null stops a new observer from receiving the old message
        // again.
        _showSnackbar.postValue(null)
    }

}
