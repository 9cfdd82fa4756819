/*
 * Shows a titled list in a modal bottom sheet. Taps report the item's position in the list, while
 * the selection mark compares ids, so callers map the index back to the item themselves.
 */
package mobi.ixtevan.raylibrary.base_compose.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * id is compared with selectedValue to place the mark; name is the text shown.
 */
data class BottomSheetListItem(val id: Int, val name: DynamicTextResource)

/**
 * A list to pick from in a bottom sheet; the item whose id is selectedValue is marked. With limitedSelections the
 * items are radio choices, confirmed with the button.
 */
@Composable
fun BottomSheetListView(
    title: String,
    items: List<BottomSheetListItem>,
    onItemTap: (Int) -> Unit,
    onDismiss: () -> Unit,
    subtitle: String? = null,
    selectedValue: Int? = null,
    limitedSelections: Boolean = false,
    button: (@Composable () -> Unit)? = null
) {
    /**
     * A swipe down or a tap outside calls onDismiss. Removing the sheet from composition is up to
     * the caller.
     */
    ModalBottomSheet(onDismissRequest = onDismiss) {
        Column(modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 24.dp)) {
            Text(title, style = MaterialTheme.typography.titleLarge)
            subtitle?.let { Text(it, style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurfaceVariant) }
            // onItemTap receives the index, not the id. For example, with items whose ids are 7
            // and 9, tapping the second row passes 1.
            items.forEachIndexed { index, item ->
                Row(
                    modifier = Modifier.fillMaxWidth().clickable { onItemTap(index) }.padding(vertical = 12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(item.name.asString(), modifier = Modifier.weight(1f))
                    // onClick = null makes the radio button display-only, so a tap reaches the
                    // row's clickable. A null selectedValue marks no item, because ids are
                    // non-null Ints.
                    if (limitedSelections) RadioButton(selected = item.id == selectedValue, onClick = null)
                    else if (item.id == selectedValue) Icon(Icons.Default.Check, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
                }
            }
            // The optional button comes after the last item.
            button?.invoke()
        }
    }
}
