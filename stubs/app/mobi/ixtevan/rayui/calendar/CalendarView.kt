// Replacement for the maker's calendar library (mobi.ixtevan.rayui.calendar): a scrolling column of month grids whose
// day cells a day binder draws and whose taps it reports, with only what the coworking date picker uses.
package mobi.ixtevan.rayui.calendar

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import java.time.DayOfWeek
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAdjusters
import mobi.ixtevan.rayui.calendar.model.CalendarDay
import mobi.ixtevan.rayui.calendar.model.DayOwner

class CalendarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ScrollView(context, attrs) {

    /** Draws a day cell; each cell is tagged with its CalendarDay. */
    var dayBinder: ((TextView, CalendarDay) -> Unit)? = null
    var onDayClick: ((CalendarDay) -> Unit)? = null

    private val months = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }.also { addView(it) }
    private val cells = mutableListOf<TextView>()

    fun setup(startMonth: YearMonth, endMonth: YearMonth, firstDayOfWeek: DayOfWeek) {
        months.removeAllViews()
        cells.clear()
        val height = (44 * resources.displayMetrics.density).toInt()
        generateSequence(startMonth) { it.plusMonths(1) }.takeWhile { it <= endMonth }.forEach { month ->
            months.addView(TextView(context).apply {
                text = month.format(DateTimeFormatter.ofPattern("MMMM yyyy"))
                setPadding(height / 3, height / 3, 0, height / 6)
            })
            val first = month.atDay(1).with(TemporalAdjusters.previousOrSame(firstDayOfWeek))
            val last = month.atEndOfMonth().with(TemporalAdjusters.nextOrSame(firstDayOfWeek.minus(1)))
            generateSequence(first) { it.plusDays(1) }.takeWhile { it <= last }.chunked(7).forEach { week ->
                months.addView(LinearLayout(context).apply {
                    week.forEach { date ->
                        val owner = YearMonth.from(date).compareTo(month).let {
                            if (it < 0) DayOwner.PREVIOUS_MONTH else if (it > 0) DayOwner.NEXT_MONTH else DayOwner.THIS_MONTH
                        }
                        val day = CalendarDay(date, owner)
                        addView(TextView(context).apply {
                            tag = day
                            gravity = Gravity.CENTER
                            setOnClickListener { onDayClick?.invoke(day) }
                        }.also { cells += it }, LinearLayout.LayoutParams(0, height, 1f))
                    }
                })
            }
        }
        notifyCalendarChanged()
    }

    fun notifyCalendarChanged() = cells.forEach { dayBinder?.invoke(it, it.tag as CalendarDay) }
}
