/*
 * Lays out one schedule row as a 56dp-wide time label and, unless it is the last row, a weighted
 * box that takes the remaining width.
 */
package mobi.ixtevan.raylibrary.features.coworking.ui.book.calendar.timepicker.custompicker.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** A slot row: its start time and a bar in the slot's colour; the last row only labels the end, a collapsed one is short. */
@Composable
fun SlotItem(
    formattedTime: String,
    color: Color,
    modifier: (Modifier) -> Modifier,
    isLastItem: Boolean = false,
    isBottom: Boolean = false,
    height: Float = 0f
) {
    // The caller's function wraps the full-width base before the minimum height is added; a height
    // of 0 sets no real minimum.
    Row(modifier(Modifier.fillMaxWidth()).heightIn(min = height.dp)) {
        Text(formattedTime, Modifier.width(56.dp), style = MaterialTheme.typography.labelMedium)
        if (!isLastItem) {
            // Normal bars are 40dp and bottom ones 12dp. The padding comes before the background,
            // so a 1dp gap stays above and below each bar.
            Box(
                Modifier.weight(1f).height(if (isBottom) 12.dp else 40.dp).padding(vertical = 1.dp)
                    .background(color, RoundedCornerShape(4.dp))
            )
        }
    }
}
