/*
 * Converts date strings and Date values between formats and time zones with SimpleDateFormat. A
 * fresh formatter is built for each call. Parsing uses English and the device zone unless a zone
 * is given.
 */
package mobi.ixtevan.raylibrary.utils.date_time

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import mobi.ixtevan.raylibrary.utils.language.LanguageHandler

object StringDateConverter {
    const val API_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss"
    const val DISPLAY_MONTH_DAY_FORMAT = "MMM d"
    const val DISPLAY_TIME_FORMAT_2 = "h:mm a"

    /**
     * Parses in the device zone and formats in the app locale: a time of 13:05 reformatted to
     * DISPLAY_TIME_FORMAT_2 shows 1:05 PM in English. Text that does not match fromFormat throws
     * ParseException.
     */
    fun changeFormat(dateStr: String, fromFormat: String, toFormat: String): String =
        SimpleDateFormat(toFormat, LanguageHandler.getCurrentLocale()).format(apiFormat(fromFormat).parse(dateStr)!!)

    fun dateToAPIFormat(date: Date): String = apiFormat().format(date)

    /** The date's wall-clock time read in [fromTz], as the wall-clock time it is in [toTz]. */
    fun dateObjFromDateWithTimezones(date: Date, fromTz: String, toTz: String): Date {
        // Example: a date reading 10:00 on the device, with fromTz GMT and toTz GMT+02:00, comes
        // back as a date reading 12:00 on the device. An unknown zone id is read as GMT.
        val instant = apiFormat(zone = fromTz).parse(apiFormat().format(date))!!
        return apiFormat().parse(apiFormat(zone = toTz).format(instant))!!
    }

    /** The time [dateStr] gives in [fromTz], as the wall-clock time it is in [toTz]. */
    fun dateObjFromStrWithTimezones(dateStr: String, format: String, fromTz: String, toTz: String): Date =
        apiFormat().parse(apiFormat(zone = toTz).format(apiFormat(format, fromTz).parse(dateStr)!!))!!

    private fun apiFormat(format: String = API_DATE_FORMAT, zone: String? = null) =
        SimpleDateFormat(format, Locale.ENGLISH).apply { zone?.let { timeZone = TimeZone.getTimeZone(it) } }
}
