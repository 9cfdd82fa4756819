/*
 * Builds the styled price label for a pricing scheme in Compose from the plain texts that
 * getPricesWithUnit returns.
 */
package mobi.ixtevan.raylibrary.features.coworking.ui.book.configuration.utils

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import mobi.ixtevan.raylibrary.features.coworking.model.PricingScheme
import mobi.ixtevan.raylibrary.features.coworking.utils.getPricesWithUnit

/** The Compose form of getFullSpannablePriceWithUnit: Pair(FULL_PRICE, UNIT). */
@Composable
fun PricingScheme.getFullAnnotatedWithUnit(): Pair<AnnotatedString, String> {
    val prices = getPricesWithUnit(LocalContext.current, this)
    // The main price uses the large body text in bold and the second price uses the small body
    // text, so the two stand apart.
    val main = MaterialTheme.typography.bodyLarge.toSpanStyle().copy(fontWeight = FontWeight.Bold)
    val second = MaterialTheme.typography.bodySmall.toSpanStyle()
    return buildAnnotatedString {
        withStyle(main) { append(prices.mainPrice) }
        // With a second price the label reads "10 € | 8 €", and the part after the bar gets the
        // small style. Without one, only the bold main price is shown.
        prices.secondPrice?.let { withStyle(second) { append(" | $it") } }
    } to prices.unit
}
