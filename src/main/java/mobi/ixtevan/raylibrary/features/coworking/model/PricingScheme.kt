/*
 * Holds a parcelable pricing scheme with raw int and JSON fields. It derives the booking type, a
 * free flag and credit-payment eligibility from those fields. The derived properties are excluded
 * from parceling and are recomputed on every access.
 */
package mobi.ixtevan.raylibrary.features.coworking.model

import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class PricingScheme(
    val id: Int,
    val name: String,
    val isNameVisible: Int = 0,
    val type: Int,
    val tag: String?,
    val free: Int,
    val allowCardPayments: Int,
    val allowSubscriptions: Int,
    val hourPriceAmount: Double,
    val hourPriceCurrency: String,
    val hourPriceCredits: Double,
    val dayPriceAmount: Double,
    val dayPriceCurrency: String,
    val dayPriceCredits: Double,
    val paymentMethods: String?
) : Parcelable {
  // paymentMethods holds a JSON array of payment method ids
  @IgnoredOnParcel
  val paymentMethodsList: List<Int>
    get() {
      // A null or empty string gives an empty list without calling Gson. Otherwise the JSON is
      // parsed again on every read, so "[1,3]" becomes [1, 3].
      return if (paymentMethods != null && paymentMethods.isNotEmpty()) {
        val type = object : TypeToken<List<Int>>() {}.type
        Gson().fromJson(paymentMethods, type)
      } else {
        listOf()
      }
    }

  @IgnoredOnParcel
  val bookingType: BookingType
    get() = BookingType.fromInt(type)

  @IgnoredOnParcel
  val isFree: Boolean
    get() = free == 1

  /**
   * Needs the SUBSCRIPTION id in paymentMethodsList plus a nonzero hour or day credit price. For
   * example, hourPriceCredits 0.0 with dayPriceCredits 2.0 qualifies.
   */
  @IgnoredOnParcel
  val isPayableWithCredits: Boolean
    get() = paymentMethodsList.contains(PaymentMethod.SUBSCRIPTION.value) &&
        (hourPriceCredits != 0.0 || dayPriceCredits != 0.0)

  /**
   * True only when credits are accepted and both cash prices are exactly 0.0.
   */
  @IgnoredOnParcel
  val isPayableWithCreditsOnly: Boolean
    get() = isPayableWithCredits && (hourPriceAmount == 0.0 && dayPriceAmount == 0.0)
}
