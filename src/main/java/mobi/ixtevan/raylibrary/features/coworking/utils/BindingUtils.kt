package mobi.ixtevan.raylibrary.features.coworking.utils

import android.widget.TextView
import androidx.core.view.isVisible
import androidx.databinding.BindingAdapter
import java.text.SimpleDateFormat
import java.util.Date
import mobi.ixtevan.raylibrary.features.coworking.model.CoworkingSubResource
import mobi.ixtevan.raylibrary.features.coworking.ui.book.calendar.timepicker.custompicker.model.Event
import mobi.ixtevan.raylibrary.utils.date_time.StringDateConverter
import mobi.ixtevan.raylibrary.utils.language.LanguageHandler

/** One day shows as "May 4", a range of days as "May 4 - May 6"; no date leaves the field empty. */
@BindingAdapter("bookDate", "bookEndDate")
fun bindBookDate(view: TextView, date: Date?, endDate: Date?) {
    val format = SimpleDateFormat(StringDateConverter.DISPLAY_MONTH_DAY_FORMAT, LanguageHandler.getCurrentLocale())
    val days = listOfNotNull(date, endDate).map { format.format(it) }.distinct()
    view.text = if (date == null) "" else days.joinToString(" - ")
}

@BindingAdapter("bookTime", "bookTimePlaceholder")
fun bindBookTime(view: TextView, event: Event?, placeholder: String) {
    val format = SimpleDateFormat(StringDateConverter.DISPLAY_TIME_FORMAT_2, LanguageHandler.getCurrentLocale())
    view.text = event?.let { "${format.format(it.start)} - ${format.format(it.end)}" } ?: placeholder
}

@BindingAdapter("subResourceTags")
fun bindSubResourceTags(view: TextView, subResource: CoworkingSubResource?) {
    view.text = subResource?.tags.orEmpty().joinToString(", ")
    view.isVisible = view.text.isNotEmpty()
}
