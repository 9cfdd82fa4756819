/*
 * Shows the booking form for one resource and forwards every user choice to BookViewModel, which
 * owns the state, prices each change and sends the booking. The fragment wires its views once in
 * onViewCreated and from then on only mirrors view model data back into them. Date and time are
 * chosen on picker fragments that take this fragment's place on the back stack. The date picker
 * calls onDatesSelected directly, and the time picker sends an Event back as a fragment result.
 * Spots come from a bottom sheet, and a confirmed booking closes the screen.
 */
package mobi.ixtevan.raylibrary.features.coworking.ui.book

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.text.NumberFormat
import mobi.ixtevan.raylibrary.R
import mobi.ixtevan.raylibrary.base.ToolbarFragment
import mobi.ixtevan.raylibrary.base_compose.ComposeAppTheme
import mobi.ixtevan.raylibrary.databinding.FragmentCoworkingBookBinding
import mobi.ixtevan.raylibrary.features.coworking.model.Coworking
import mobi.ixtevan.raylibrary.features.coworking.model.CoworkingDurationUnit
import mobi.ixtevan.raylibrary.features.coworking.model.PaymentModel
import mobi.ixtevan.raylibrary.features.coworking.ui.book.calendar.daterangepicker.CalendarFragment
import mobi.ixtevan.raylibrary.features.coworking.ui.book.calendar.daterangepicker.OnSelectionDoneListener
import mobi.ixtevan.raylibrary.features.coworking.ui.book.calendar.timepicker.TimePickerFragment
import mobi.ixtevan.raylibrary.features.coworking.ui.book.calendar.timepicker.custompicker.model.Event
import mobi.ixtevan.raylibrary.features.coworking.ui.book.configuration.components.PricingSchemeItem
import mobi.ixtevan.raylibrary.features.coworking.ui.book.subresource.SubResourcesBottomSheet
import mobi.ixtevan.raylibrary.features.coworking.utils.getTimePickerLocalCountWithUnit
import mobi.ixtevan.raylibrary.utils.ToolbarConfig
import mobi.ixtevan.raylibrary.utils.language.LanguageHandler
import mobi.ixtevan.raylibrary.view.RayToolbar

/** Books the resource given in the arguments: title, date and time, spot, configuration, payment, notes and terms. */
class BookFragment : ToolbarFragment<BookViewModel>() {

    /**
     * Scoped to this fragment, so the form's state lives on while a picker replaces the fragment
     * on the back stack.
     */
    override val viewModel by viewModels<BookViewModel>()

    private lateinit var binding: FragmentCoworkingBookBinding

    /** Takes the date picker's days; the picker is given this listener. */
    val onDatesSelected = OnSelectionDoneListener { dates, _, _, _, _, _ -> viewModel.setDates(dates.first, dates.second) }

    /**
     * Read once on first use; the arguments must come from newInstance, or the !! throws.
     */
    private val coworking by lazy { BundleCompat.getParcelable(requireArguments(), ARG_COWORKING, Coworking::class.java)!! }

    override fun toolbarConfig() = ToolbarConfig(coworking.name, RayToolbar.Type.MAIN, true)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setup ignores a second call, so re-creating the fragment with the same view model keeps
        // the picks made so far.
        viewModel.setup(coworking)
        // The time picker answers with an Event, or null when its selection is cleared.
        parentFragmentManager.setFragmentResultListener(EVENT_REQUEST_KEY, this) { _, result ->
            viewModel.setEvent(BundleCompat.getParcelable(result, EVENT_REQUEST_BUNDLE, Event::class.java))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout gets the view model and the view's lifecycle owner, so its data-bound fields
        // follow the LiveData only while the view exists.
        binding = FragmentCoworkingBookBinding.inflate(inflater, container, false).apply {
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@BookFragment.viewModel
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val daily = viewModel.isDaily()
        with(binding) {
            selectTimeInput.isVisible = !daily
            workspacesLayout.isVisible = coworking.hasSubResources()
            // The chooser appears only when there is more than one configuration; with one or
            // none, the scheme that setup picked stays.
            chosenConfiguration.isVisible = coworking.configurations.size > 1
            chosenConfiguration.setOnClickListener {
                // The dialog is assigned only after its content is built. The click handlers that
                // dismiss it run only once it is shown, so the lateinit is set by then.
                lateinit var dialog: AlertDialog
                val list = ComposeView(requireContext()).apply {
                    setContent {
                        ComposeAppTheme {
                            Column(Modifier.verticalScroll(rememberScrollState()).padding(16.dp), Arrangement.spacedBy(8.dp)) {
                                coworking.configurations.forEach { scheme ->
                                    PricingSchemeItem(scheme, Modifier.clickable {
                                        this@BookFragment.viewModel.selectPricingScheme(scheme)
                                        dialog.dismiss()
                                    })
                                }
                            }
                        }
                    }
                }
                dialog = MaterialAlertDialogBuilder(requireContext()).setView(list).show()
            }
            selectDateText.setOnClickListener { openDatePicker() }
            selectTimeText.setOnClickListener { openTimePicker() }
            listOf(fabAddSpot, addSpotText, changeSpotBtn).forEach { it.setOnClickListener { openSpots() } }
            // This listener also fires when the paymentModel observer checks a button.
            // selectPaymentModel returns early for the current model, so that round trip does not
            // fetch the price again.
            paymentView.paymentMethods.setOnCheckedChangeListener { _, id ->
                this@BookFragment.viewModel.selectPaymentModel(if (id == R.id.pay_credits) PaymentModel.CREDITS else PaymentModel.MONEY)
            }
            paymentView.bookButton.setOnClickListener { this@BookFragment.viewModel.book(termsConditionsCheckView.isChecked) }
            // The rules shown under the form. The by-day or by-hour line always appears. The
            // slot-length line appears only for hourly bookings whose policy sets a slot count and
            // whose formatted text is not null. The spot line appears only for resources with
            // spots. Nulls are dropped, and each remaining rule gets its own TextView.
            listOfNotNull(
                getString(if (daily) R.string.booked_by_the_day else R.string.booked_by_the_hour),
                getTimePickerLocalCountWithUnit(requireContext(), coworking.bookingPolicy?.slotDurationCount?.takeIf { !daily },
                    CoworkingDurationUnit.MINUTES)?.let { getString(R.string.in_slots_of_v1, it) },
                getString(R.string.a_spot_is_chosen).takeIf { coworking.hasSubResources() }
            ).forEach { rule -> bookingRulesView.bookingPolicies.addView(TextView(requireContext()).apply { text = rule }) }
        }
        // Another scheme can allow other payment options, so both options are re-checked on every
        // change.
        viewModel.pricingScheme.observe(viewLifecycleOwner) {
            binding.chosenConfigurationValueText.text = it?.name
            binding.paymentView.payCard.isVisible = viewModel.canPayByCard()
            binding.paymentView.payCredits.isVisible = viewModel.canPayWithCredits()
        }
        viewModel.paymentModel.observe(viewLifecycleOwner) {
            binding.paymentView.paymentMethods.check(if (it == PaymentModel.CREDITS) R.id.pay_credits else R.id.pay_card)
        }
        viewModel.creditCard.observe(viewLifecycleOwner) { card ->
            binding.paymentView.payCard.text = card?.label() ?: getString(R.string.card)
        }
        // Money wins when both amounts are positive. For example, amount 0 and credits 3 shows a
        // total of 3 credits, and zero in both shows the free text. A null price, cleared while a
        // new one loads, blanks the text.
        viewModel.price.observe(viewLifecycleOwner) { price ->
            val number = NumberFormat.getInstance(LanguageHandler.getCurrentLocale())
            binding.paymentView.priceText.text = when {
                price == null -> ""
                price.amount > 0 -> getString(R.string.resource_price_total, price.currency, number.format(price.amount))
                price.credits > 0 -> getString(R.string.resource_price_total, number.format(price.credits), getString(R.string.credits))
                else -> getString(R.string.free)
            }
        }
        viewModel.errorMessage.observe(viewLifecycleOwner) { Toast.makeText(requireContext(), it, Toast.LENGTH_LONG).show() }
        viewModel.booked.observe(viewLifecycleOwner) {
            Toast.makeText(requireContext(), R.string.booking_confirmed, Toast.LENGTH_SHORT).show()
            parentFragmentManager.popBackStack()
        }
    }

    /** Opens the date picker on the picked days, which answers through [onDatesSelected]. */
    fun openDatePicker() = openPicker(CalendarFragment.newInstance(coworking, viewModel.date.value, viewModel.endDate.value, onDatesSelected))

    /** Opens the time picker for the picked date, which answers with the [EVENT_REQUEST_KEY] fragment result. */
    fun openTimePicker() {
        // Without a date there are no times to pick, so the picker does not open and a toast asks
        // for a date.
        val date = viewModel.date.value ?: return Toast.makeText(requireContext(), R.string.select_a_date, Toast.LENGTH_SHORT).show()
        // The current event is passed so the picker opens on the times already chosen.
        openPicker(TimePickerFragment.newInstance(coworking, coworking.location, date, viewModel.event.value))
    }

    /**
     * The picker takes this fragment's place under its id and goes on the back stack, so back
     * returns to the form. This fragment stays created meanwhile, so its view model and result
     * listener outlive its view.
     */
    private fun openPicker(picker: Fragment) =
        parentFragmentManager.beginTransaction().replace(id, picker).addToBackStack(null).commit()

    /** The spots free at the picked times; one chosen there becomes the view model's sub-resource. */
    private fun openSpots() {
        // The spot list depends on the booking times, so a date must come first, and for hourly
        // bookings a time as well. The message shown depends on whether the date is the missing
        // part.
        if (viewModel.bookingTimes() == null) {
            Toast.makeText(requireContext(), if (viewModel.date.value == null) R.string.select_a_date else R.string.select_a_time,
                Toast.LENGTH_SHORT).show()
        } else {
            SubResourcesBottomSheet().show(childFragmentManager, null)
        }
    }

    companion object {
        private const val ARG_COWORKING = "arg_coworking"
        /**
         * The key pair the time picker must use for its fragment result and for the Event inside
         * it.
         */
        const val EVENT_REQUEST_KEY = "event_request_key"
        const val EVENT_REQUEST_BUNDLE = "event_request_bundle"

        fun newInstance(coworking: Coworking) = BookFragment().apply { arguments = bundleOf(ARG_COWORKING to coworking) }
    }
}
