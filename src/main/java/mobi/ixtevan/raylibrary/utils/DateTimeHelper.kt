/*
 * Turns an ISO instant string into display text relative to the current time. Text that
 * Instant.parse rejects throws DateTimeParseException.
 */
package mobi.ixtevan.raylibrary.utils

import android.text.format.DateUtils
import java.time.Instant
import mobi.ixtevan.raylibrary.base_compose.components.DynamicTextResource

object DateTimeHelper {
    /** An ISO-8601 instant as "5 minutes ago", "Yesterday", "Mar 5, 2026" … */
    fun getRelativeDateString(date: String): DynamicTextResource =
        DynamicTextResource.DynamicString(DateUtils.getRelativeTimeSpanString(Instant.parse(date).toEpochMilli()).toString())
}
