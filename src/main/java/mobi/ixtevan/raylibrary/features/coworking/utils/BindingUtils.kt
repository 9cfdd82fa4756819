/*
 * Holds data binding adapters for the booking screens. Each one turns a date, time range,
 * sub-resource, location or booking policy into display text in the current locale, falling back
 * to empty text or a placeholder when the value is missing.
 */
package mobi.ixtevan.raylibrary.features.coworking.utils

import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.databinding.BindingAdapter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit
import mobi.ixtevan.raylibrary.R
import mobi.ixtevan.raylibrary.features.coworking.model.Coworking
import mobi.ixtevan.raylibrary.features.coworking.model.CoworkingDurationUnit
import mobi.ixtevan.raylibrary.features.coworking.model.CoworkingLocation
import mobi.ixtevan.raylibrary.features.coworking.model.CoworkingSubResource
import mobi.ixtevan.raylibrary.features.coworking.ui.book.calendar.timepicker.custompicker.model.Event
import mobi.ixtevan.raylibrary.utils.date_time.StringDateConverter
import mobi.ixtevan.raylibrary.utils.language.LanguageHandler

/** One day shows as "May 4", a range of days as "May 4 - May 6"; no date leaves the field empty. */
@BindingAdapter("bookDate", "bookEndDate")
fun bindBookDate(view: TextView, date: Date?, endDate: Date?) {
    val format = SimpleDateFormat(StringDateConverter.DISPLAY_MONTH_DAY_FORMAT, LanguageHandler.getCurrentLocale())
    // Duplicates are compared as formatted text, so two times on the same day count as one day. An
    // end date with no start date still shows nothing.
    val days = listOfNotNull(date, endDate).map { format.format(it) }.distinct()
    view.text = if (date == null) "" else days.joinToString(" - ")
}

@BindingAdapter("bookTime", "bookTimePlaceholder")
fun bindBookTime(view: TextView, event: Event?, placeholder: String) {
    val format = SimpleDateFormat(StringDateConverter.DISPLAY_TIME_FORMAT_2, LanguageHandler.getCurrentLocale())
    // Without an event, the layout's placeholder text is shown.
    view.text = event?.let { "${format.format(it.start)} - ${format.format(it.end)}" } ?: placeholder
}

@BindingAdapter("subResourceTags")
fun bindSubResourceTags(view: TextView, subResource: CoworkingSubResource?) {
    view.text = subResource?.tags.orEmpty().joinToString(", ")
    // The view hides when there are no tags, so no empty row is left behind.
    view.isVisible = view.text.isNotEmpty()
}

@BindingAdapter("timePickerSlotInfo")
fun bindTimePickerSlotInfo(view: TextView, coworking: Coworking?) {
    // The slot length is passed in minutes. A null result clears the text instead of filling the
    // template.
    view.text = getTimePickerLocalCountWithUnit(view.context, coworking?.bookingPolicy?.slotDurationCount, CoworkingDurationUnit.MINUTES)
        ?.let { view.context.getString(R.string.time_picker_slot_info, it) }
}

@BindingAdapter("timePickerMinMaxInfo")
fun bindTimePickerMinMaxInfo(view: TextView, coworking: Coworking?) {
    val (min, max) = listOf(coworking?.bookingPolicy?.minimumDuration, coworking?.bookingPolicy?.maximumDuration)
        .map { getTimePickerLocalCountWithUnit(view.context, it, CoworkingDurationUnit.MINUTES) }
    // Both limits must be formatted; if either one is missing, the whole line is cleared.
    view.text = if (min != null && max != null) view.context.getString(R.string.time_picker_min_max_info, min, max) else null
}

@BindingAdapter("addSlotInfo")
fun bindAddSlotInfo(view: TextView, location: CoworkingLocation?) {
    view.text = location?.let { view.context.getString(R.string.time_picker_add_slot_info, it.name, it.timezone) }
}

@BindingAdapter("bookPeriod")
fun bindBookPeriod(view: TextView, event: Event?) {
    view.text = event?.let {
        // The event length becomes whole minutes. For example, 09:00 to 10:30 is 5,400,000 ms,
        // which toMinutes turns into 90 before the helper formats it.
        getTimePickerLocalCountWithUnit(view.context, TimeUnit.MILLISECONDS.toMinutes(it.end.time - it.start.time).toInt(),
            CoworkingDurationUnit.MINUTES)
    }
}

@BindingAdapter("enableConfirmTime")
fun bindEnableConfirmTime(view: View, event: Event?) {
    // Confirm stays disabled until a time range is picked.
    view.isEnabled = event != null
}
