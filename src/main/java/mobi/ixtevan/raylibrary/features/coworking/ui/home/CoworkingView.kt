/*
 * Renders one coworking space or one of the user's bookings onto a single card, in a full, compact
 * or booking layout. Each constructor inflates the shared binding, and callers then pick one setup
 * method, which stores the callback and writes text, visibility, margins and images onto that
 * binding. Bookmark taps are passed back through Callback with the coworking that was bound. Each
 * setup method sets only what it needs, so anything it leaves alone keeps the value that the
 * layout or an earlier call gave it.
 */
package mobi.ixtevan.raylibrary.features.coworking.ui.home

import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.google.android.material.chip.ChipDrawable
import mobi.ixtevan.raylibrary.R
import mobi.ixtevan.raylibrary.databinding.ViewCoworkingBinding
import mobi.ixtevan.raylibrary.features.coworking.model.BookingType
import mobi.ixtevan.raylibrary.features.coworking.model.Coworking
import mobi.ixtevan.raylibrary.features.coworking.model.CoworkingStatus
import mobi.ixtevan.raylibrary.features.coworking.model.MyBooking
import mobi.ixtevan.raylibrary.features.coworking.utils.bindStatus
import mobi.ixtevan.raylibrary.features.coworking.utils.getFullSpannablePriceWithUnit
import mobi.ixtevan.raylibrary.utils.S
import mobi.ixtevan.raylibrary.utils.date_time.StringDateConverter
import mobi.ixtevan.raylibrary.utils.kotlin.setGlideImageUrl
import mobi.ixtevan.raylibrary.utils.kotlin.setGone
import mobi.ixtevan.raylibrary.utils.kotlin.setVisible

/**
 * A CardView whose content comes from ViewCoworkingBinding. All three constructors end in init, so
 * the binding exists before any setup method runs.
 */
class CoworkingView : CardView {

    /**
     * Inflated once in init and shared by every setup method; it is never replaced afterwards.
     */
    private lateinit var binding: ViewCoworkingBinding
    /**
     * Written by each setup method; the click listeners use the callback parameter captured from
     * their own call.
     */
    private lateinit var callback: Callback

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    /**
     * Inflating with attachToRoot true adds the layout as this card's child. The subresource title
     * starts hidden because only setupMyBookingView fills and shows it.
     */
    private fun init() {
        binding = ViewCoworkingBinding.inflate(LayoutInflater.from(context), this, true)
        binding.subresourceTitle.setGone()
    }

    /**
     * Builds the full listing card: the mode chip, the price block, an optional pricing tag, the
     * bookmark icon and listener, the image, and dimming for unavailable spaces.
     */
    fun setupView(coworking: Coworking, callback: Callback) {
        this.callback = callback
        with(binding) {
            title.text = coworking.name
            location.text = coworking.locationDescription
            capacity.text = "${coworking.capacity}"
            unitText.text =
                resources.getString(R.string.per_v1, resources.getString(R.string.hour))
            // Used to pick the chip style, so the rounded corner falls on the leading edge: top
            // right in RTL, top left otherwise.
            val isRtl = resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL

            // Mode
            spaceStatus.apply {
                // Set the ChipDrawable based on text direction, before the mode sets its icon on it
                setChipDrawable(ChipDrawable.createFromAttributes(
                    context, null, 0,
                    if (isRtl) R.style.TopRightRoundedNonClickableChip else R.style.TopLeftRoundedNonClickableChip
                ))

                // The checks run in order, so mode 1 wins. A space with mode 1 and
                // bookableThroughSubResource 1 shows as shared space, and capacity is hidden only
                // for a designated spot.
                if (coworking.mode == 1) {
                    text = resources.getString(R.string.shared_space)
                    setChipIconResource(R.drawable.outline_people_alt_24)
                } else if (coworking.bookableThroughSubResource == 1) {
                    text = resources.getString(R.string.designated_spot)
                    setChipIconResource(R.drawable.rounded_event_seat_24)
                    capacity.setGone()
                    capacityIcon.setGone()
                } else {
                    text = resources.getString(R.string.dedicated_space)
                    setChipIconResource(R.drawable.rounded_table_restaurant_24)
                }

                // Set the background color
                chipBackgroundColor =
                    ColorStateList.valueOf(ContextCompat.getColor(context, R.color.md_theme_primaryContainer))

                setVisible()
            }

            // Has three outcomes. A free scheme shows the free text with no unit. A paid scheme
            // uses the helper's pair as amount and unit, replacing the per-hour text set above.
            // With no scheme at all, the whole price layout is hidden.
            if (coworking.pricingScheme?.isFree == true) {
                fullPrice.setText(R.string.free)
                unitText.setGone()
            } else if (coworking.pricingScheme != null) {
                // Shows the "starting from" label only when there are two or more configurations,
                // since the price then varies.
                startingFrom.visibility =
                    if (coworking.configurations.size > 1) View.VISIBLE else View.GONE
                val spannablePrice =
                    getFullSpannablePriceWithUnit(context, coworking.pricingScheme!!)
                fullPrice.text = spannablePrice.first
                unitText.text = spannablePrice.second
                unitText.setVisible()
            } else {
                priceLayout.setGone()
            }

            // The scheme tag, divider and image appear only when isNameVisible is exactly 1. Any
            // other value leaves them as the layout set them.
            if (coworking.pricingScheme != null && coworking.pricingScheme?.isNameVisible == 1) {
                horizontalDividing.setVisible()
                pricingSchemeTag.text = coworking.pricingScheme?.name
                pricingSchemeTag.setVisible()
                pricingSchemeImage.setVisible()
            }

            // Changes the existing LayoutParams object in place: 10dp on both sides and the
            // bottom, none on top.
            with(container.layoutParams as FrameLayout.LayoutParams) {
                setMargins(
                    S.utils.dipToPixels(10f),
                    0,
                    S.utils.dipToPixels(10f),
                    S.utils.dipToPixels(10f)
                ) // margin for the card
            }

            // Transparent background for the card
            (binding.container.parent as FrameLayout).setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.transparent
                )
            )

            // The icon follows isBookmarked here, unlike the compact layout.
            bookmarkImage.setImageResource(if (coworking.isBookmarked) R.drawable.ic_bookmark_active else R.drawable.ic_bookmark_inactive)

            // The lambda captures this call's coworking, so a tap reports the item bound at that
            // time.
            bookmarkImage.setOnClickListener {
                callback.onBookmarkClicked(coworking)
            }

            coworkingImage.setGlideImageUrl(
                coworking.imageUrl,
                placeHolder = R.drawable.place_holder
            )
            // Unavailable spaces are dimmed to half opacity and labelled with the unavailable text
            // in the status view.
            if (coworking.coworkingStatus == CoworkingStatus.UNAVAILABLE) {
                binding.coworkingContainer.alpha = 0.5f
                myBookingStatus.text =
                    resources.getString(R.string.unavailable)
                myBookingStatus.setVisible()
            }
        }
    }

    /**
     * Builds a narrow card, 150dp wide with a 90dp image. It hides capacity, status, the mode chip
     * and price, and shrinks the bookmark button.
     */
    fun setCompactView(coworking: Coworking, callback: Callback) {
        this.callback = callback
        with(binding) {
            /** Hide Irrelevant Elements: **/
            capacity.visibility = View.GONE // Hide capacity
            capacityIcon.visibility = View.GONE // Hide capacity icon too.
            myBookingStatus.visibility = View.GONE // Hide my booking status
            // hide tags
            spaceStatus.visibility = View.GONE
            // hide prices.
            priceLayout.visibility = View.GONE
            /** END Hide irrelevant views. **/

            /** Update container layout **/
            // Step 1: Retrieve the current LayoutParams of the container
            val containerLayoutParams = container.layoutParams
            // Step 2: Modify the width attribute
            containerLayoutParams.width = S.utils.dipToPixels(150F)
            // Step 3: Set the modified LayoutParams back to the view
            container.layoutParams = containerLayoutParams

            // Uses tighter margins than the other layouts: 5dp sides, 2dp top, 10dp bottom.
            with(container.layoutParams as FrameLayout.LayoutParams) {
                setMargins(
                    S.utils.dipToPixels(5f),
                    S.utils.dipToPixels(2f),
                    S.utils.dipToPixels(5f),
                    S.utils.dipToPixels(10f)
                ) // margin for the card
            }

            // Step 1: Retrieve the current LayoutParams of the image view
            val imageLayoutParams = coworkingImage.layoutParams
            // Step 2: Modify the height attribute
            imageLayoutParams.height =
                S.utils.dipToPixels(90f)
            // Step 3: Set the modified LayoutParams back to the view
            coworkingImage.layoutParams = imageLayoutParams
            /** END Update container layout**/

            /** Update Title, Location, Bookmark: **/
            title.textSize = 15F
            title.text = coworking.name
            // Long names and locations end with an ellipsis so that they fit the narrow width.
            title.ellipsize = TextUtils.TruncateAt.END

            location.text = coworking.locationDescription
            location.ellipsize = TextUtils.TruncateAt.END

            // Modify the bookmark button view

            val padding = S.utils.dipToPixels(8f)
            // Step 1: Get the current LayoutParams of the bookmarkImage view
            val bookmarkImageLayoutParams = bookmarkImage.layoutParams as ConstraintLayout.LayoutParams
            // Makes the bookmark a 30dp square with 8dp padding on every side.
            bookmarkImageLayoutParams.width = S.utils.dipToPixels(30f)
            bookmarkImageLayoutParams.height = S.utils.dipToPixels(30f)
            // Step 2: Set the modified LayoutParams back to the view
            bookmarkImage.layoutParams = bookmarkImageLayoutParams

            // Step 3: Update the padding
            bookmarkImage.setPadding(padding, padding, padding, padding)

            // The active icon is always shown here, whatever isBookmarked holds.
            bookmarkImage.setImageResource(R.drawable.ic_bookmark_active)

            bookmarkImage.setOnClickListener {
                callback.onBookmarkClicked(coworking = coworking)
            }

            // Transparent background for the card
            (binding.container.parent as FrameLayout).setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.transparent
                )
            )
            /** END Update Title, Location, Bookmark **/

            // Bind image
            coworkingImage.setGlideImageUrl(
                coworking.imageUrl,
                placeHolder = R.drawable.place_holder
            )
            // Unavailable spaces are shown only by lowering alpha on the image, title and
            // location, with no status label.
            if (coworking.coworkingStatus == CoworkingStatus.UNAVAILABLE) {
                binding.coworkingImage.alpha = 0.3f
                binding.title.alpha = 0.4f
                binding.location.alpha = 0.3f
            }
        }
    }

    /**
     * Builds a card for one of the user's bookings. It shows the resource details, date range,
     * optional subresource, paid price and booking status, and hides the bookmark, mode chip and
     * price layout.
     */
    fun setupMyBookingView(myBooking: MyBooking, callback: Callback) {
        this.callback = callback
        with(binding) {
            title.text = myBooking.resource.name
            location.text = myBooking.resource.locationDescription
            capacity.text = "${myBooking.resource.capacity}"

            with(container.layoutParams as FrameLayout.LayoutParams) {
                setMargins(
                    S.utils.dipToPixels(10f),
                    0,
                    S.utils.dipToPixels(10f),
                    S.utils.dipToPixels(10f)
                ) // margin for the card
            }

            // Transparent background for the card
            (binding.container.parent as FrameLayout).setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.transparent
                )
            )

            bookmarkImage.setGone()

            spaceStatus.setGone()
            priceLayout.setGone()

            // The text comes from getDisplayDateTimeStr, whose format depends on the booking type.
            dateTimeText.text = getDisplayDateTimeStr(myBooking)
            dateTimeText.setVisible()

            // The subresource name appears only when one is attached. Otherwise the title stays
            // hidden, as init set it.
            if (myBooking.subResource != null) {
                subresourceTitle.setVisible()
                subresourceTitle.text = myBooking.subResource!!.name
            }

            // Only the first payment is read. Method 1 gives the amount followed by the credits
            // word, and methods 2 and 5 give the currency followed by the amount. Any other
            // method, including a null one, shows free. A null or empty payment list shows n/a.
            if (myBooking.payments?.isNotEmpty() == true) {
                bookedPrice.text =
                    when (myBooking.payments?.get(0)?.paymentMethod) {
                        // Paid with credits
                        1 -> {
                            resources.getString(
                                R.string.resource_price_total,
                                "${myBooking.payments?.get(0)?.amount}",
                                resources.getString(R.string.credits)
                            )
                        }

                        // Paid with money
                        5, 2 -> {
                            resources.getString(
                                R.string.resource_price_total,
                                "${myBooking.payments?.get(0)?.currency}",
                                "${myBooking.payments?.get(0)?.amount}"
                            )
                        }

                        else -> resources.getString(R.string.free)
                    }
            } else {
                binding.bookedPrice.text =
                    resources.getString(R.string.n_a)
            }

            bookedPrice.setVisible()
            // bind status
            myBookingStatus.setVisible()
            // bindStatus fills the status view from the booking's status after it is made visible.
            myBookingStatus.bindStatus(myBooking.bookingStatus)

            coworkingImage.setGlideImageUrl(
                myBooking.resource.imageUrl,
                placeHolder = R.drawable.place_holder
            )
        }
    }

    /**
     * Converts the start and end times from the API format. Dates are compared by the text before
     * the first space, so for an hourly booking within one day the result is "startDay, startTime
     * - endTime". If the days differ, "endDay, " is put before the end time. A daily booking shows
     * just "startDay", or "startDay - endDay" when the days differ.
     */
    private fun getDisplayDateTimeStr(myBooking: MyBooking): String {
        val stringBuffer = StringBuffer()
        stringBuffer.append(
            StringDateConverter.changeFormat(
                myBooking.startTime,
                StringDateConverter.API_DATE_FORMAT,
                StringDateConverter.DISPLAY_MONTH_DAY_FORMAT
            )
        )

        // A null booking policy or any type other than DAILY falls through to the hourly format.
        if (myBooking.resource.bookingPolicy?.bookingType == BookingType.DAILY) {
            if (myBooking.startTime.split(" ")[0] != myBooking.endTime.split(" ")[0]) {
                stringBuffer.append(" - ")
                stringBuffer.append(
                    StringDateConverter.changeFormat(
                        myBooking.endTime,
                        StringDateConverter.API_DATE_FORMAT,
                        StringDateConverter.DISPLAY_MONTH_DAY_FORMAT
                    )
                )
            }
        } else {
            stringBuffer.append(", ")
            stringBuffer.append(
                StringDateConverter.changeFormat(
                    myBooking.startTime,
                    StringDateConverter.API_DATE_FORMAT,
                    StringDateConverter.DISPLAY_TIME_FORMAT_2
                )
            )

            stringBuffer.append(" - ")

            // The end date is added only when the booking ends on a later day than it starts; for
            // a single day, only the end time follows the dash.
            if (myBooking.startTime.split(" ")[0] != myBooking.endTime.split(" ")[0]) {
                stringBuffer.append(
                    StringDateConverter.changeFormat(
                        myBooking.endTime,
                        StringDateConverter.API_DATE_FORMAT,
                        StringDateConverter.DISPLAY_MONTH_DAY_FORMAT
                    )
                )
                stringBuffer.append(", ")
            }

            stringBuffer.append(
                StringDateConverter.changeFormat(
                    myBooking.endTime,
                    StringDateConverter.API_DATE_FORMAT,
                    StringDateConverter.DISPLAY_TIME_FORMAT_2
                )
            )
        }

        return stringBuffer.toString()
    }

    /**
     * Implemented by the host so that bookmark taps from any layout can be handled with the
     * coworking they belong to.
     */
    interface Callback {
        fun onBookmarkClicked(coworking: Coworking)
    }

}
