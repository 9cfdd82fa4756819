package mobi.ixtevan.raylibrary.features.coworking.utils

import android.view.View
import android.widget.TextView
import androidx.databinding.BindingAdapter
import java.util.concurrent.TimeUnit
import mobi.ixtevan.raylibrary.R
import mobi.ixtevan.raylibrary.features.coworking.model.Coworking
import mobi.ixtevan.raylibrary.features.coworking.model.CoworkingDurationUnit
import mobi.ixtevan.raylibrary.features.coworking.model.CoworkingLocation
import mobi.ixtevan.raylibrary.features.coworking.ui.book.calendar.timepicker.custompicker.model.Event
import mobi.ixtevan.raylibrary.features.coworking.ui.book.calendar.timepicker.custompicker.utils.formatHour

@BindingAdapter("timePickerSlotInfo")
fun bindTimePickerSlotInfo(view: TextView, coworking: Coworking?) {
    view.text = getTimePickerLocalCountWithUnit(view.context, coworking?.bookingPolicy?.slotDurationCount, CoworkingDurationUnit.MINUTES)
        ?.let { view.context.getString(R.string.time_picker_slot_info, it) }
}

@BindingAdapter("timePickerMinMaxInfo")
fun bindTimePickerMinMaxInfo(view: TextView, coworking: Coworking?) {
    val (min, max) = listOf(coworking?.bookingPolicy?.minimumDuration, coworking?.bookingPolicy?.maximumDuration)
        .map { getTimePickerLocalCountWithUnit(view.context, it, CoworkingDurationUnit.MINUTES) }
    view.text = if (min != null && max != null) view.context.getString(R.string.time_picker_min_max_info, min, max) else null
}

@BindingAdapter("addSlotInfo")
fun bindAddSlotInfo(view: TextView, location: CoworkingLocation?) {
    view.text = location?.let { view.context.getString(R.string.time_picker_add_slot_info, it.name, it.timezone) }
}

@BindingAdapter("bookPeriod")
fun bindBookPeriod(view: TextView, event: Event?) {
    view.text = event?.let {
        getTimePickerLocalCountWithUnit(view.context, TimeUnit.MILLISECONDS.toMinutes(it.end.time - it.start.time).toInt(),
            CoworkingDurationUnit.MINUTES)
    }
}

@BindingAdapter("bookTime", "bookTimeHint")
fun bindBookTime(view: TextView, event: Event?, hint: String) {
    view.text = event?.let { "${formatHour(it.start)} - ${formatHour(it.end)}" } ?: hint
}

@BindingAdapter("enableConfirmTime")
fun bindEnableConfirmTime(view: View, event: Event?) {
    view.isEnabled = event != null
}
