/*
 * Creates a ScheduleViewModel for one day from the date, schedule config, slot data and optional
 * previous selection held by this factory. Each create call builds a new instance from these same
 * captured values.
 */
package mobi.ixtevan.raylibrary.features.coworking.ui.book.calendar.timepicker.custompicker

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import java.util.Date
import mobi.ixtevan.raylibrary.features.coworking.ui.book.calendar.timepicker.custompicker.model.Event
import mobi.ixtevan.raylibrary.features.coworking.ui.book.calendar.timepicker.custompicker.model.ScheduleConfig
import mobi.ixtevan.raylibrary.features.coworking.ui.book.calendar.timepicker.custompicker.model.ScheduleData

class ScheduleViewModelFactory(
    private val dayDate: Date,
    private val config: ScheduleConfig,
    private val data: ScheduleData,
    private val prevSelectedTime: Event? = null,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        // isAssignableFrom accepts ScheduleViewModel or any supertype such as ViewModel, so
        // unrelated classes are rejected here before construction.
        if (!modelClass.isAssignableFrom(ScheduleViewModel::class.java))
            throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")

        // prevSelectedTime is forwarded as prevSelectedEvent and stays null when no earlier choice
        // was given.
        return modelClass.cast(
            ScheduleViewModel(
                dayDate = dayDate,
                config = config,
                data = data,
                prevSelectedEvent = prevSelectedTime
            )
        ) ?: throw IllegalStateException("ViewModel cast returned null")
    }
}
