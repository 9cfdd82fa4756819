/*
 * Shows a calendar of three months, starting with the current one, where the user picks a day or a
 * range of days. In onCreate, the arguments built by newInstance seed the fragment-scoped
 * CalendarViewModel. Day clicks go to viewModel.validateRange. The view model then signals
 * reloadCalendar or resetCalendar, and refresh rebuilds selectedDateRangeUI from startDate to
 * endDate and redraws every day through bindDay. For daily bookings the day availability is
 * fetched once, stored in newAvailability and indexed through getIndex. Save copies the selection
 * into confirmedDateRangeUI, hands it to the listener and pops the fragment.
 */
package mobi.ixtevan.raylibrary.features.coworking.ui.book.calendar.daterangepicker

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.WeekFields
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch
import mobi.ixtevan.raylibrary.R
import mobi.ixtevan.raylibrary.base.ToolbarFragment
import mobi.ixtevan.raylibrary.common.api.Result
import mobi.ixtevan.raylibrary.databinding.DateRangePickerFragmentBinding
import mobi.ixtevan.raylibrary.features.coworking.data.ICoworkingRepository
import mobi.ixtevan.raylibrary.features.coworking.model.BookingType
import mobi.ixtevan.raylibrary.features.coworking.model.Coworking
import mobi.ixtevan.raylibrary.features.coworking.utils.CalendarSetup
import mobi.ixtevan.raylibrary.utils.ToolbarConfig
import mobi.ixtevan.raylibrary.view.RayToolbar
import mobi.ixtevan.rayui.calendar.model.CalendarDay
import mobi.ixtevan.rayui.calendar.model.DayOwner
import org.koin.android.ext.android.inject

const val SELECTEDDATERANGEUI = "selectedDateRangeui"
/**
 * The start and end keys carry java.util.Date values, which onCreate reads back as Serializable
 * and turns into LocalDate in the system zone.
 */
const val SELECTED_START_DATE = "selectedstartdate"
const val SELECTED_END_DATE = "selectedenddate"
const val MIN_SELECTION_DURATION = "minselectionduration"
const val MAX_SELECTION_DURATION = "maxselectionduration"
const val SELECTEDDATERANGEWITHCONSTRAINTS = "selectedDateRangewithConstraints"
const val SELECTEDDATERANGEWITHOUTCONSTRAINTS = "selectedDateRangeWithConstraints"
const val STARTDATE = "startDate"
const val AVAILABLE_DAYS_OF_WEEK = "availabledaysofweek"
const val CALENDAR_MODE = "calendarmode"
const val HASERANGE = "hasRange"
const val RANGECONFIRMED = "rangeConfirmed"
const val SLOT_DURATION = "slotduration"
const val DAY_AVAILABILITY = "dayavailability"

/**
 * Picks a day, or a range of days for daily bookings, within the resource's booking policy; the days' availability comes
 * from the server. Save hands the selection to the OnSelectionDoneListener and closes the picker.
 */
class CalendarFragment : ToolbarFragment<CalendarViewModel>() {

    /**
     * The view model outlives configuration changes, so the selection in progress survives a
     * rotation.
     */
    override val viewModel: CalendarViewModel by viewModels()
    private val repository: ICoworkingRepository by inject()
    private lateinit var binding: DateRangePickerFragmentBinding
    /**
     * Coworking is a plain field, so it is read again from the arguments on every onCreate,
     * including after recreation.
     */
    private lateinit var coworking: Coworking
    private var onSelectionDoneListener: OnSelectionDoneListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = requireArguments()
        coworking = BundleCompat.getParcelable(args, ARG_COWORKING, Coworking::class.java)!!
        // On recreation the view model already holds the user's state, so this early return keeps
        // the arguments from overwriting it.
        if (savedInstanceState != null) return
        viewModel.apply {
            minDay = args.getInt(MIN_SELECTION_DURATION)
            maxDay = args.getInt(MAX_SELECTION_DURATION)
            newMinDays = minDay
            newMaxDays = maxDay
            slotDay = args.getInt(SLOT_DURATION)
            // DayOfWeek.of takes ISO numbers, where 1 is Monday and 7 is Sunday, and throws for
            // anything outside 1..7. For example, [1, 2, 3, 4, 5] becomes Monday to Friday.
            operatingDaysOfWeek = args.getIntArray(AVAILABLE_DAYS_OF_WEEK)!!.map(DayOfWeek::of)
            // A range passed in from an earlier pick is marked as already confirmed. A start on
            // the 3rd and an end on the 5th put three days into confirmedDateRangeUI.
            BundleCompat.getSerializable(args, SELECTED_START_DATE, Date::class.java)?.let { start ->
                val end = BundleCompat.getSerializable(args, SELECTED_END_DATE, Date::class.java)!!
                confirmedDateRangeUI.addAll(days(start.toLocalDate(), end.toLocalDate()))
                hasRange = true
                rangeConfirmed = true
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DateRangePickerFragmentBinding.inflate(inflater, container, false).apply {
            // Binding needs the view's lifecycle owner so that LiveData used in the layout updates
            // the views.
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@CalendarFragment.viewModel
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.calSlotInfoText.text = getString(R.string.calendar_slot_info, viewModel.slotDay)
        binding.minMaxDaysText.text = getString(R.string.calendar_min_max_days, viewModel.newMinDays, viewModel.newMaxDays)
        binding.calendarView.apply {
            dayBinder = ::bindDay
            // Each click passes the day and its position in the availability list, so the view
            // model can check constraints.
            onDayClick = { viewModel.validateRange(it, viewModel.getIndex(it.date)) }
            // The range covers MONTHS months in total, and the first day of the week follows the
            // device locale.
            setup(YearMonth.now(), YearMonth.now().plusMonths(MONTHS - 1L), WeekFields.of(Locale.getDefault()).firstDayOfWeek)
        }
        viewModel.reloadCalendar.observe(viewLifecycleOwner) { refresh() }
        viewModel.resetCalendar.observe(viewLifecycleOwner) { refresh() }
        viewModel.saveSelectionButton.observe(viewLifecycleOwner) { binding.saveButton.isEnabled = it }
        // A null message is the cleared state. Clearing right after showing stops LiveData from
        // replaying the same message when the view is recreated and the observer attaches again.
        viewModel.showSnackbarLiveData.observe(viewLifecycleOwner) { message ->
            message ?: return@observe
            Snackbar.make(view, message, Snackbar.LENGTH_LONG).show()
            viewModel.cancelShowSnackBar()
        }
        binding.saveButton.setOnClickListener { save() }
        // Only daily bookings fetch availability. The fetch is skipped when the view model already
        // holds the list, so a rotation does not request it again.
        if (coworking.bookingPolicy?.bookingType == BookingType.DAILY && viewModel.newAvailability == null) loadAvailability()
        // The stored selection is drawn at once, without waiting for the network.
        refresh()
    }

    /** Day availability from today to the end of the last month shown: entry i is today plus i days. */
    private fun loadAvailability() {
        viewModel.showLoadingOverlay.value = true
        // The view's scope cancels the request if the view is destroyed before the result arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            // The range ends on the last day of the last shown month, which lines up index 0 with
            // today. With three months, that means today through the end of the month after next.
            val result = repository.getResourceAvailability(
                coworking.id, coworking.bookingPolicy?.id, type = BookingType.DAILY.value, availabilityType = 1,
                startDay = viewModel.today.toString(), endDay = YearMonth.now().plusMonths(MONTHS - 1L).atEndOfMonth().toString()
            )
            // On failure newAvailability stays null, so the next onViewCreated tries again.
            if (result is Result.Success) viewModel.newAvailability = result.data
            else viewModel.showToastInt.value = R.string.an_error_has_occurred
            viewModel.showLoadingOverlay.value = false
            // The overlay is cleared on both paths, and the redraw then applies the availability
            // colours.
            refresh()
        }
    }

    private fun refresh() = viewModel.run {
        selectedDateRangeUI.clear()
        // A set startDate implies a set endDate. Start on the 10th and end on the 12th gives three
        // days, and the same day for both gives one.
        startDate?.let { selectedDateRangeUI.addAll(days(it, endDate!!)) }
        // This rebinds every visible day through bindDay.
        binding.calendarView.notifyCalendarChanged()
        // Before the user picks anything new, the counter and label show the confirmed range.
        val shown = selectedDateRangeUI.ifEmpty { confirmedDateRangeUI }
        binding.numberOfDays.text = resources.getQuantityString(R.plurals.number_of_days, shown.size, shown.size)
        // A range shows as "Jun 3 - Jun 5" and a single day as one date. An empty list yields
        // null, which blanks the label.
        binding.dateRange.text = shown.map { it.format(DateTimeFormatter.ofPattern("MMM d")) }.let {
            if (it.size > 1) "${it.first()} - ${it.last()}" else it.firstOrNull()
        }
    }

    private fun bindDay(view: TextView, day: CalendarDay) {
        // A negative index means the day has no availability entry.
        val index = viewModel.getIndex(day.date)
        val setup = viewModel.loadCalendar(index)
        // Availability is read only in the two constraint setups. Elsewhere the day is drawn
        // without booked or unavailable colours.
        val availability = if (index >= 0 && (setup == CalendarSetup.SELECTION_WITH_CONSTRAINTS ||
                setup == CalendarSetup.PREVIOUS_SELECTION_WITH_CONSTRAINTS)) viewModel.newAvailability!![index] else null
        // The setup decides whether the highlight follows the selection in progress or the
        // confirmed range.
        val selected = if (setup == CalendarSetup.SELECTION_WITH_CONSTRAINTS || setup == CalendarSetup.SELECTION_WITHOUT_CONSTRAINTS) {
            viewModel.selectedDateRangeUI
        } else viewModel.confirmedDateRangeUI
        view.text = if (day.owner == DayOwner.THIS_MONTH) day.date.dayOfMonth.toString() else null
        // Past days are dimmed to 30% opacity.
        view.alpha = if (day.date.isBefore(viewModel.today)) 0.3f else 1f
        val closed = !viewModel.isOperatingDay(day.date.dayOfWeek)
        // The flag is set or cleared on every bind, so a view never keeps a strike-through left
        // over from another day.
        view.paintFlags = if (closed) view.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG else view.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        val context = requireContext()
        // Text colour priority is selected first, then closed, then normal.
        view.setTextColor(context.getColor(if (day.date in selected) R.color.on_primary else if (closed) R.color.color_neutral else R.color.on_surface))
        // Days outside the month stay blank. Otherwise the selection wins over booked, and booked
        // wins over unavailable.
        view.setBackgroundColor(context.getColor(when {
            day.owner != DayOwner.THIS_MONTH -> R.color.transparent
            day.date in selected -> R.color.primary
            availability?.isBooked == true -> R.color.calendar_booked
            availability?.isAvailable == false -> R.color.calendar_unavailable
            else -> R.color.transparent
        }))
    }

    private fun save() = viewModel.run {
        // The confirmed range is replaced, not merged, by the current selection.
        confirmedDateRangeUI.apply { clear(); addAll(selectedDateRangeUI) }
        hasRange = true
        rangeConfirmed = true
        // Both ends become Dates at midnight in the system zone. If no listener was set, the
        // result is dropped, but the picker still closes.
        onSelectionDoneListener?.onDoneListener(
            startDate!!.toDate() to endDate!!.toDate(), hasRange, rangeConfirmed, selectedDateRangeBasedOnAvailability.toList(),
            selectedDateRangeWithoutConstraints.toList(), selectedDateRangeUI.toList()
        )
        parentFragmentManager.popBackStack()
    }

    override fun toolbarConfig() = ToolbarConfig(getString(R.string.select_dates), RayToolbar.Type.MAIN, true)

    companion object {
        private const val ARG_COWORKING = "arg_coworking"
        // Shared by calendar setup and the availability request, which keeps availability indexes
        // aligned with the shown days.
        private const val MONTHS = 3

        // Both ends are inclusive. If start is after end, the list is empty.
        private fun days(start: LocalDate, end: LocalDate) = generateSequence(start) { it.plusDays(1) }.takeWhile { it <= end }.toList()

        private fun Date.toLocalDate() = toInstant().atZone(ZoneId.systemDefault()).toLocalDate()

        private fun LocalDate.toDate() = Date.from(atStartOfDay(ZoneId.systemDefault()).toInstant())

        /** Hourly bookings pick one day; daily ones a range within the policy's minimum, maximum and block of days. */
        fun newInstance(coworking: Coworking, startDate: Date?, endDate: Date?, listener: OnSelectionDoneListener) =
            CalendarFragment().apply {
                // The listener lives only in this field, not in the arguments.
                onSelectionDoneListener = listener
                // Duration limits apply only to daily policies. Any other booking gets 1, 1 and 1,
                // which means a single day.
                val policy = coworking.bookingPolicy?.takeIf { it.bookingType == BookingType.DAILY }
                arguments = bundleOf(
                    ARG_COWORKING to coworking,
                    MIN_SELECTION_DURATION to (policy?.minimumDuration ?: 1),
                    MAX_SELECTION_DURATION to (policy?.maximumDuration ?: 1),
                    SLOT_DURATION to (policy?.slotDurationCount ?: 1),
                    AVAILABLE_DAYS_OF_WEEK to (coworking.bookingPolicy?.operatingDays ?: (1..7).toList()).toIntArray(),
                    SELECTED_START_DATE to startDate,
                    SELECTED_END_DATE to endDate
                )
            }
    }
}
