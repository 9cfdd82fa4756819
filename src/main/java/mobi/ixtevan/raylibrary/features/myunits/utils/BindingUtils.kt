/*
 * Data binding adapters that format a unit balance row: its name, its last update time, its amount
 * with currency, and whether its settle button is enabled.
 */
package mobi.ixtevan.raylibrary.features.myunits.utils

import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.databinding.BindingAdapter
import java.math.RoundingMode
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import mobi.ixtevan.raylibrary.R

@BindingAdapter("balanceName")
fun bindBalanceName(view: TextView, name: String?) {
    view.text = name.orEmpty()
}

/** An ISO date-time shows in the device's zone; any other text shows as it is, and none hides the line. */
@BindingAdapter("balanceLastUpdated")
fun bindBalanceLastUpdated(view: TextView, updatedAt: String?) {
    view.isVisible = updatedAt != null
    // A null value throws inside runCatching and falls back to null, and the line is already
    // hidden. A value at 10:00Z shows 12:00 on a device two hours ahead of UTC.
    val date = runCatching {
        OffsetDateTime.parse(updatedAt).atZoneSameInstant(ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("d MMM yyyy, HH:mm"))
    }.getOrDefault(updatedAt)
    view.text = view.context.getString(R.string.last_update_v1, date)
}

@BindingAdapter("balanceAmount", "balanceCurrency")
fun bindBalanceValue(view: TextView, amount: String?, currency: String?) {
    // Numbers are rounded half up to two places: 12.5 shows 12.50 and 12.345 shows 12.35. Text
    // that is not a number shows as sent.
    val value = amount?.toBigDecimalOrNull()?.setScale(2, RoundingMode.HALF_UP)?.toPlainString() ?: amount
    // Null parts are dropped, so a missing currency leaves no trailing space, and with both
    // missing the text is empty.
    view.text = listOfNotNull(value, currency).joinToString(" ")
}

@BindingAdapter("settleEnabled")
fun bindSettleBtnEnable(view: View, amount: String?) {
    // Enabled only for an amount above zero. Null, zero, negative or unparseable amounts disable
    // it.
    view.isEnabled = (amount?.toBigDecimalOrNull()?.signum() ?: 0) > 0
}
