/*
 * Top-level helpers for the coworking feature turn millisecond spans into day counts, shift a
 * picked date from a location's time zone to a UTC API string, and format a duration count with
 * localized hour and minute labels. Price display starts from a PricingScheme. getPricesWithUnit
 * picks a main price, an optional secondary price and a per-day or per-hour unit, and
 * getFullSpannablePriceWithUnit styles the two prices into one spannable. The file also holds date
 * patterns and a shared-preferences flag for the location balloon tip.
 */
package mobi.ixtevan.raylibrary.features.coworking.utils

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.TextAppearanceSpan

import java.text.NumberFormat
import java.util.Calendar
import java.util.Date

import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.roundToInt

import mobi.ixtevan.raylibrary.R
import mobi.ixtevan.raylibrary.appconfiguration.AppConfig
import mobi.ixtevan.raylibrary.features.coworking.model.BookingType
import mobi.ixtevan.raylibrary.features.coworking.model.CoworkingDurationUnit
import mobi.ixtevan.raylibrary.features.coworking.model.PricingScheme
import mobi.ixtevan.raylibrary.features.coworking.ui.book.configuration.model.PricesWithUnit
import mobi.ixtevan.raylibrary.utils.SharedPreferencesHelper
import mobi.ixtevan.raylibrary.utils.date_time.StringDateConverter
import mobi.ixtevan.raylibrary.utils.language.LanguageHandler

/**
 * Takes the absolute value in days and rounds it up. For example, 90,000,000 ms (25 h) gives 25/24
 * ≈ 1.04, which becomes 2; -3,600,000 gives 1; and 0 gives 0.
 */
val Long.dayDifferenceAbsCeil: Int
    get() = ceil(abs(this / 3600.0 / 1000.0) / 24.0).toInt()

/**
 * Signed fractional days with no rounding: 129,600,000 ms (36 h) gives 1.5, and negative spans
 * stay negative.
 */
val Long.dayDifferenceDecimal: Double
    get() = this / 3600.0 / 1000.0 / 24.0

/**
 * A null date gives null; otherwise the result is what StringDateConverter formats after shifting
 * the time from timeZone to UTC.
 */
fun convertLocationTimezoneToUTC(date: Date?, timeZone: String): String? {
    date ?: return null

    // Only seconds are zeroed, so the value is minute-aligned while any milliseconds stay.
    val calendar = Calendar.getInstance().apply { time = date; set(Calendar.SECOND, 0) }
    return StringDateConverter.dateToAPIFormat(
        StringDateConverter.dateObjFromDateWithTimezones(calendar.time, timeZone, "UTC")
    )
}

/**
 * Returns null when count or unit is missing, or when the unit is neither MINUTES nor HOURS.
 */
fun getTimePickerLocalCountWithUnit(context: Context, count: Int?, durationUnit: CoworkingDurationUnit?): String? {
    count ?: return null
    durationUnit ?: return null

    // Formatting uses the app's current locale, so digits follow the selected language.
    val formattedCount = NumberFormat.getInstance(LanguageHandler.getCurrentLocale()).format(count.toLong())
    return when (durationUnit) {
        // Counts of 60 minutes or more are split into hours plus leftover minutes: 60 gives 1 h,
        // 135 gives 2 h followed by ", " and 15 m, and 120 gives hours only because the remainder
        // is zero.
        CoworkingDurationUnit.MINUTES -> if (count == 60) {
            context.getString(R.string.v1_h, NumberFormat.getInstance(LanguageHandler.getCurrentLocale()).format(1L))
        } else if (count > 60) {
            context.getString(R.string.v1_h, NumberFormat.getInstance(LanguageHandler.getCurrentLocale()).format((count / 60).toLong())).let {
                if (count % 60 != 0) it + ", " + context.getString(R.string.v1_m, NumberFormat.getInstance(LanguageHandler.getCurrentLocale()).format((count % 60).toLong())) else it
            }
        } else {
            // Counts below 60 stay in minutes, and so do zero and negative counts.
            context.getString(R.string.v1_m, formattedCount)
        }
        // Hour counts are shown as given, never converted or split.
        CoworkingDurationUnit.HOURS -> context.getString(R.string.v1_h, formattedCount)
        else -> null
    }
}

/**
 * @return PricesWithUnit(mainPrice, secondPrice, unit)
 */
fun getPricesWithUnit(context: Context, pricingScheme: PricingScheme): PricesWithUnit {
    // mainPrice is assigned exactly once in every when branch, which lets it stay a val.
    val mainPrice: String
    // Set only when a scheme accepts credits and also has a nonzero currency amount.
    var secondaryPrice: String? = null
    val priceUnit =
        if (pricingScheme.bookingType == BookingType.DAILY) {
            // daily
            when {
                // With credits allowed and a nonzero currency amount, currency becomes the main
                // price and credits the secondary one. Amounts pass through roundToInt, so 12.5
                // shows as 13.
                pricingScheme.isPayableWithCredits && pricingScheme.dayPriceAmount != 0.0 -> {
                    mainPrice = context.getString(R.string.resource_price_total, pricingScheme.dayPriceCurrency, pricingScheme.dayPriceAmount.roundToInt().toString())
                    secondaryPrice = context.getString(R.string.resource_price_total, pricingScheme.dayPriceCredits.roundToInt().toString(), context.getString(R.string.credits))
                }
                // Credits-only display is reached when the currency amount is exactly 0.0.
                pricingScheme.isPayableWithCredits -> mainPrice = context.getString(R.string.resource_price_total, pricingScheme.dayPriceCredits.roundToInt().toString(), context.getString(R.string.credits))
                else -> mainPrice = context.getString(R.string.resource_price_total, pricingScheme.dayPriceCurrency, pricingScheme.dayPriceAmount.roundToInt().toString())
            }
            // The if expression's value is this per-day unit string, which becomes priceUnit.
            context.getString(R.string.per_v1, context.getString(R.string.day))
        } else {
            // hourly
            when {
                // Every booking type other than DAILY takes this hourly path, using the hour
                // fields in the same three-way choice.
                pricingScheme.isPayableWithCredits && pricingScheme.hourPriceAmount != 0.0 -> {
                    mainPrice = context.getString(R.string.resource_price_total, pricingScheme.hourPriceCurrency, pricingScheme.hourPriceAmount.roundToInt().toString())
                    secondaryPrice = context.getString(R.string.resource_price_total, pricingScheme.hourPriceCredits.roundToInt().toString(), context.getString(R.string.credits))
                }
                pricingScheme.isPayableWithCredits -> mainPrice = context.getString(R.string.resource_price_total, pricingScheme.hourPriceCredits.roundToInt().toString(), context.getString(R.string.credits))
                else -> mainPrice = context.getString(R.string.resource_price_total, pricingScheme.hourPriceCurrency, pricingScheme.hourPriceAmount.roundToInt().toString())
            }
            context.getString(R.string.per_v1, context.getString(R.string.hour))
        }

    return PricesWithUnit(
        mainPrice = mainPrice,
        secondPrice = secondaryPrice,
        unit = priceUnit
    )
}

/**
 * @return Pair(FULL_PRICE, UNIT)
 */
fun getFullSpannablePriceWithUnit(context: Context, pricingScheme: PricingScheme): Pair<SpannableStringBuilder, String> {
    // Reuses the same price selection, so both outputs stay consistent.
    val pricesWithUnit = getPricesWithUnit(context, pricingScheme)

    val priceBuilder = SpannableStringBuilder()
    priceBuilder.apply {
        // The start offset is taken before appending, so the bold span covers only the main price.
        val mainPriceStart = length

        append(pricesWithUnit.mainPrice)
        setSpan(
            TextAppearanceSpan(
                context,
                R.style.TextAppearance_Material3_BodyLarge_Bold
            ),
            mainPriceStart,
            length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // A secondary price is appended after a " | " separator. The small-text span covers the
        // separator too.
        pricesWithUnit.secondPrice?.let { secondPrice ->
            val secondaryPrice = " | $secondPrice"
            val secondPriceStart = length
            append(secondaryPrice)
            setSpan(
                TextAppearanceSpan(
                    context,
                    R.style.TextAppearance_Material3_BodySmall
                ),
                secondPriceStart,
                length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }
    // The unit is returned as plain text for the caller to place and style separately.
    return Pair(priceBuilder, pricesWithUnit.unit)
}

const val DISPLAY_DATE_FORMAT_COWORKING =
    "yyyy-MM-dd"
const val API_DATE_FORMAT_OP_WINDOW =
    "HH:mm:ss"

// location multi domain balloon tip
const val SHOW_COWORKING_LOCATION_BALLOON_TIP = "show_coworking_location_balloon_tip"
/**
 * Before any value is stored, the tip is shown only when AppConfig enables multi-domain locations
 * in coworking.
 */
fun getShowCoworkingLocationBalloonTipState(): Boolean =
    SharedPreferencesHelper.getBoolean(
        SHOW_COWORKING_LOCATION_BALLOON_TIP,
        AppConfig.hasMultiDomainLocationInCoworking
    )

/**
 * Stores the flag under the same key that getShowCoworkingLocationBalloonTipState reads.
 */
fun updateShowCoworkingLocationBalloonTipState(toShow: Boolean) {
    SharedPreferencesHelper.put(
        SHOW_COWORKING_LOCATION_BALLOON_TIP,
        toShow
    )
}
