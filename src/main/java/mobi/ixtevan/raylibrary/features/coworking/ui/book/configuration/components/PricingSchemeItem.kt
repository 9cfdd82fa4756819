/*
 * Renders one pricing scheme as a card, with the name and an optional tag on the left and either a
 * free label or the price with its unit on the right. A ConstraintLayout places the parts so the
 * name column stretches up to the price column. The price text and unit come from
 * getFullAnnotatedWithUnit on the scheme. A light and dark preview draws a sample scheme.
 */
package mobi.ixtevan.raylibrary.features.coworking.ui.book.configuration.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import mobi.ixtevan.raylibrary.R
import mobi.ixtevan.raylibrary.features.coworking.model.PricingScheme
import mobi.ixtevan.raylibrary.features.coworking.ui.book.configuration.utils.getFullAnnotatedWithUnit

@Composable
fun PricingSchemeItem(
    pricing: PricingScheme,
    modifier: Modifier = Modifier,
) {
    Card(modifier = modifier.fillMaxWidth()) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .padding(10.dp)
        ) {
            val (nameRef, tagRef, valuesRef, unitRef) = createRefs()

            Text(
                pricing.name,
                modifier = Modifier.constrainAs(nameRef) {
                    start.linkTo(parent.start)
                    // The name ends at valuesRef, and fillToConstraints makes a long name wrap
                    // rather than run under the price. Both branches below bind valuesRef, so this
                    // link always has a target.
                    end.linkTo(valuesRef.start, margin = 8.dp)
                    width = Dimension.fillToConstraints
                    top.linkTo(parent.top)
                },
                style = MaterialTheme.typography.bodyMedium.copy(
                    fontWeight = FontWeight.Bold
                )
            )

            // A null, empty or whitespace-only tag draws no row at all, and tagRef is then left
            // unused.
            pricing.tag.takeIf { !it.isNullOrBlank() }?.let { tag ->
                Text(
                    tag,
                    modifier = Modifier.constrainAs(tagRef) {
                        // The tag takes the name's horizontal bounds, so it wraps within the same
                        // column as the name.
                        start.linkTo(nameRef.start)
                        end.linkTo(nameRef.end)
                        width = Dimension.fillToConstraints
                        top.linkTo(nameRef.bottom)
                    },
                    style = MaterialTheme.typography.bodyMedium.copy(
                        color = (MaterialTheme.colorScheme.primary)
                    )
                )
            }

            // Whichever branch runs, a Text is constrained to valuesRef, and the name's end margin
            // depends on that.
            if (pricing.isFree) {
                Text(
                    stringResource(R.string.free),
                    modifier = Modifier.constrainAs(valuesRef) {
                        // Linking both top and bottom to the parent centres the free label
                        // vertically in the card.
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    },
                    style = MaterialTheme.typography.bodyLarge.copy(
                        fontWeight = FontWeight.SemiBold
                    )
                )
            } else {
                // Destructures the result into the annotated price text and the unit label shown
                // beneath it.
                val (values, unit) = pricing.getFullAnnotatedWithUnit()

                Text(
                    values,
                    modifier = Modifier.constrainAs(valuesRef) {
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                    },
                    lineHeight = MaterialTheme.typography.bodyMedium.copy(
                        fontWeight = FontWeight.Bold
                    ).lineHeight
                )
                Text(
                    unit,
                    modifier = Modifier.constrainAs(unitRef) {
                        // The unit sits right under the price and is aligned to the card's end.
                        top.linkTo(valuesRef.bottom)
                        end.linkTo(parent.end)
                    },
                    style = MaterialTheme.typography.bodySmall.copy(
                        color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f)
                    )
                )
            }
        }
    }
}

@PreviewLightDark
@Composable
fun PricingSchemeItemPreview() {
    // The sample sets tag = null, so the preview shows no tag row.
    val pricingScheme = PricingScheme(
        id = 112,
        type = 1,
        name = "8K Video Camera",
        free = 0,
        allowCardPayments = 1,
        allowSubscriptions = 0,
        hourPriceAmount = 70.0,
        hourPriceCurrency = "SAR",
        hourPriceCredits = 0.0,
        dayPriceAmount = 400.0,
        dayPriceCurrency = "SAR",
        dayPriceCredits = 0.0,
        paymentMethods = null,
        tag = null
    )

    PricingSchemeItem(pricingScheme)
}
