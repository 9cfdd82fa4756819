/*
 * Hosts a time-slot picker for one coworking on one day and returns the chosen range to the parent
 * fragment as a fragment result. onCreate restores the coworking, location, day and any earlier
 * selection from the arguments. onViewCreated hands these to the view model and wires the views.
 * The free and booked slots come from one of two places. Coworkings with sub-resources get them at
 * once from the view model. Others get them from an availability request whose LiveData is
 * observed. setupCalendar turns the slots into events in the location timezone and draws a Compose
 * ScheduleScreen. The view model's event and clear-selection flag are the state shared between the
 * schedule, the toolbar and the confirm button.
 */
package mobi.ixtevan.raylibrary.features.coworking.ui.book.calendar.timepicker

import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.os.bundleOf
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.google.android.material.color.MaterialColors
import dagger.hilt.android.AndroidEntryPoint
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import mobi.ixtevan.raylibrary.R
import mobi.ixtevan.raylibrary.databinding.FragmentCoworkingTimePickBinding
import mobi.ixtevan.raylibrary.features.coworking.model.Availability
import mobi.ixtevan.raylibrary.features.coworking.model.Coworking
import mobi.ixtevan.raylibrary.features.coworking.model.CoworkingLocation
import mobi.ixtevan.raylibrary.features.coworking.ui.book.calendar.timepicker.custompicker.ScheduleScreen
import mobi.ixtevan.raylibrary.features.coworking.ui.book.calendar.timepicker.custompicker.model.Event
import mobi.ixtevan.raylibrary.features.coworking.ui.book.calendar.timepicker.custompicker.model.ScheduleConfig
import mobi.ixtevan.raylibrary.features.coworking.ui.book.calendar.timepicker.custompicker.model.ScheduleData
import mobi.ixtevan.raylibrary.features.coworking.utils.convertLocationTimezoneToUTC
import mobi.ixtevan.raylibrary.utils.ToolbarConfig
import mobi.ixtevan.raylibrary.utils.date_time.StringDateConverter
import mobi.ixtevan.raylibrary.utils.kotlin.setGone
import mobi.ixtevan.raylibrary.view.RayToolbar

/**
 * The generic argument ties the Hilt base fragment to TimePickerViewModel; the toolbar used in
 * setupView and the toolbarConfig override come from that base.
 */
@AndroidEntryPoint
internal class TimePickerFragment : Hilt_TimePickerFragment<TimePickerViewModel>() {

    override val viewModel: TimePickerViewModel by viewModels()

    /**
     * Assigned in onCreateView; setupView and setupCalendar read it, so they must run after that.
     */
    private lateinit var _binding: FragmentCoworkingTimePickBinding
    private lateinit var coworking: Coworking
    private lateinit var location: CoworkingLocation
    /**
     * Stays null when no earlier selection was passed, so the schedule then opens with nothing
     * preselected.
     */
    private var prevSelectedTime: Event? = null
    private lateinit var selectedDate: Date

    override fun onCreate(savedInstanceState: Bundle?) {
        // The reads are nested: location is read only if the coworking was found, and the earlier
        // selection and day only if the location was found. onViewCreated reads these lateinit
        // fields, so the arguments must come from newInstance.
        arguments?.let { bundle ->
            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable(ARG_COWORKING, Coworking::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable(ARG_COWORKING) as? Coworking
            })?.let {
                coworking = it
                (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelable(ARG_COWORKING_LOCATION, CoworkingLocation::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    bundle.getParcelable(ARG_COWORKING_LOCATION) as? CoworkingLocation
                })?.let {
                    location = it
                    prevSelectedTime = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        bundle.getParcelable(ARG_PREV_SELECTED_TIME, Event::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        bundle.getParcelable(ARG_PREV_SELECTED_TIME) as? Event
                    }
                    (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        bundle.getSerializable(ARG_SELECTED_DATE, Date::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        bundle.getSerializable(ARG_SELECTED_DATE) as? Date
                    })?.let { selectedDate = it }
                }
            }
        }
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCoworkingTimePickBinding.inflate(inflater, container, false).apply {
            // The layout binds to viewModel, and it needs a lifecycle owner so its LiveData
            // expressions update while the view exists.
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@TimePickerFragment.viewModel
        }
        return _binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model receives the coworking first, because setupView asks it for unavailable
        // slots and slot lengths.
        viewModel.setCoworking(coworking, location)
        setupView()

        // Only coworkings without sub-resources fetch availability; the chosen day is shifted from
        // the location timezone to UTC before the request.
        if (!coworking.hasSubResources()) {
            viewModel.getAvailability(
                convertLocationTimezoneToUTC(selectedDate, location.timezone)
            )
        }
    }

    private fun setupView() {
        // Clear resets the schedule through the view model flag and publishes a null result, but
        // it stays on this screen.
        toolbar.setRightText(getString(R.string.clear), false) {
            viewModel.setClearSelection(true)
            parentFragmentManager.setFragmentResult(
                EVENT_REQUEST_KEY, bundleOf(EVENT_REQUEST_BUNDLE to null)
            )
        }
        // 30 * 255 / 100 is 76 in integer arithmetic, about 30% opacity, the same alpha used for
        // the unavailable legend below.
        _binding.slotAvailableText.apply {
            TextViewCompat.setCompoundDrawableTintList(
                this, ColorStateList.valueOf(
                    ColorUtils.setAlphaComponent(
                        MaterialColors.getColor(this, R.attr.colorError), 30 * 255 / 100
                    )
                )
            )
        }
        _binding.slotNotAvailableText.apply {
            TextViewCompat.setCompoundDrawableTintList(
                this, ColorStateList.valueOf(
                    ColorUtils.setAlphaComponent(
                        ContextCompat.getColor(requireContext(), R.color.color_neutral),
                        30 * 255 / 100
                    )
                )
            )
        }

        if (coworking.hasSubResources()) {
            val unavailableAvailability = viewModel.getUnavailableSlots(selectedDate)
            setupCalendar(selectedDate, unavailableAvailability, location.timezone)
            _binding.slotAvailableText.setGone()
        } else {
            // Each new availability list rebuilds the schedule; because the observer is tied to
            // viewLifecycleOwner, it stops when the view is destroyed.
            viewModel.availabilitySlots.observe(viewLifecycleOwner) {
                setupCalendar(selectedDate, it, location.timezone)
            }
        }

        // The result may be null if nothing is selected; the parent gets it under
        // EVENT_REQUEST_KEY before this fragment is popped.
        _binding.confirmButton.setOnClickListener {
            parentFragmentManager.setFragmentResult(
                EVENT_REQUEST_KEY, bundleOf(EVENT_REQUEST_BUNDLE to viewModel.event.value)
            )
            parentFragmentManager.popBackStack()
        }
    }

    private fun setupCalendar(date: Date, availabilities: List<Availability>, timeZone: String) {
        // The earlier selection is seeded only when the view model holds none, so a later
        // availability update does not overwrite a choice the user already made here.
        if (viewModel.event.value == null) {
            viewModel.setEvent(prevSelectedTime)
        }

        // The booking limits are counted in slots, e.g. 480 / 30 = 16.
        // slotTimeMinutes must not be zero, or the division throws.
        val slotMinutes = viewModel.slotTimeMinutes()
        val minBookingSlots = viewModel.minBookTimeMinutes() / slotMinutes
        val maxBookingSlots = viewModel.maxBookTimeMinutes() / slotMinutes

        val allOccupiedEvents = ArrayList<Event>()
        val allFreeEvents = ArrayList<Event>()
        // The API times are parsed as UTC and re-expressed in the location timezone. isBooked
        // decides whether a slot is drawn as occupied or free.
        availabilities.forEach {
            val event = Event(
                StringDateConverter.dateObjFromStrWithTimezones(
                    it.startTime, StringDateConverter.API_DATE_FORMAT, "UTC", timeZone
                ), StringDateConverter.dateObjFromStrWithTimezones(
                    it.endTime, StringDateConverter.API_DATE_FORMAT, "UTC", timeZone
                )
            )
            if (it.isBooked) {
                allOccupiedEvents.add(event)
            } else {
                allFreeEvents.add(event)
            }
        }

        val calendar = Calendar.getInstance().apply { time = selectedDate }
        val nowCalendar = Calendar.getInstance()
        // The current minute is rounded down to a multiple of slotDurationCount, e.g. 47 with a
        // count of 15 gives 45. Without a booking policy, the divisor is 1 and the minute is
        // unchanged. A count of zero would throw.
        nowCalendar.set(
            Calendar.MINUTE,
            (nowCalendar.get(Calendar.MINUTE) / (coworking.bookingPolicy?.slotDurationCount
                ?: 1)) * (coworking.bookingPolicy?.slotDurationCount ?: 1)
        )
        nowCalendar.set(Calendar.SECOND, 0)
        nowCalendar.set(Calendar.MILLISECOND, 0)
        // On the selected day, if it is today, a free event from midnight to the rounded current
        // time is inserted. It is built in the device timezone and converted to the location
        // timezone.
        if (calendar.get(Calendar.YEAR) == nowCalendar.get(Calendar.YEAR) &&
            calendar.get(Calendar.DAY_OF_YEAR) == nowCalendar.get(Calendar.DAY_OF_YEAR)) {
            // Calendar.time returns a new Date, so tempEnd keeps the rounded time, e.g. 14:45,
            // while the same calendar is moved to 00:00 for tempStart.
            val tempEnd = nowCalendar.time
            nowCalendar.set(Calendar.HOUR_OF_DAY, 0)
            nowCalendar.set(Calendar.MINUTE, 0)
            val tempStart = nowCalendar.time
            // Index 0 does not decide the order shown, because both lists are sorted by start
            // before they reach ScheduleScreen.
            allFreeEvents.add(
                0, Event(
                    StringDateConverter.dateObjFromDateWithTimezones(
                        tempStart, Calendar.getInstance().timeZone.id, timeZone
                    ), StringDateConverter.dateObjFromDateWithTimezones(
                        tempEnd, Calendar.getInstance().timeZone.id, timeZone
                    )
                )
            )
        }

        // The event lists are captured when setupCalendar runs. Only clearSelectionState is
        // collected here, so a clear request recomposes the schedule.
        _binding.scheduleView.setContent {
            val clearSelectionState = viewModel.clearSelectionState.collectAsStateWithLifecycle()
            ScheduleScreen(
                dayDate = date,
                data = ScheduleData(allOccupiedEvents.sortedBy { it.start },
                    allFreeEvents.sortedBy { it.start }),
                config = ScheduleConfig(slotMinutes, 0f, minBookingSlots, maxBookingSlots),
                viewModel.event.value, clearSelectionState.value, onEventSelected = {
                    viewModel.setEvent(it)
                })
            // Reset the clear request once the schedule has consumed it
            LaunchedEffect(clearSelectionState.value) {
                // The effect restarts on every change of the flag but only acts on true, so each
                // clear request is reset to false exactly once.
                if (clearSelectionState.value) {
                    viewModel.setClearSelection(false)
                }
            }
        }
    }

    override fun toolbarConfig() =
        ToolbarConfig(getString(R.string.select_time_slot), RayToolbar.Type.MAIN, true)

    companion object {
        private const val ARG_COWORKING = "arg_coworking"
        private const val ARG_COWORKING_LOCATION = "arg_coworking_location"
        private const val ARG_SELECTED_DATE = "arg_selected_date"
        private const val ARG_PREV_SELECTED_TIME = "arg_prev_selected_time"
        // Clear and confirm both publish under this key; a newer result replaces one the parent
        // has not yet received.
        private const val EVENT_REQUEST_KEY = "event_request_key"
        private const val EVENT_REQUEST_BUNDLE = "event_request_bundle"

        // Builds the fragment through its arguments so onCreate can restore the fields after
        // recreation. prevSelectedTime may be null, and it is then read back as null.
        @JvmStatic
        fun newInstance(coworking: Coworking, location: CoworkingLocation,
                        selectedDate: Date, prevSelectedTime: Event?) =
            TimePickerFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_COWORKING, coworking)
                    putParcelable(ARG_COWORKING_LOCATION, location)
                    putSerializable(ARG_SELECTED_DATE, selectedDate)
                    putParcelable(ARG_PREV_SELECTED_TIME, prevSelectedTime)
                }
            }
    }
}
