/*
 * Lays out a Material card from DynamicTextResource texts and PopupMenuItem entries. Each null
 * parameter drops its part of the layout, and an empty menu list drops the overflow button. Each
 * menu entry closes the menu before calling its onTap.
 */
package mobi.ixtevan.raylibrary.base_compose.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Card
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import mobi.ixtevan.raylibrary.R

/**
 * One overflow-menu entry. The title and the icon each carry their own color, and onTap runs after
 * the menu has closed.
 */
data class PopupMenuItem(
    val title: DynamicTextResource,
    val titleColor: Color,
    val imageVector: ImageVector,
    val imageColor: Color,
    val onTap: () -> Unit
)

/** A card: icon, heading and sub-heading with an overflow menu, then description, content and footer. */
@Composable
fun AppCard(
    heading: DynamicTextResource,
    headingIcon: Painter?,
    subHeading: DynamicTextResource?,
    description: DynamicTextResource?,
    content: (@Composable () -> Unit)?,
    footerContent: @Composable () -> Unit,
    menuItems: List<PopupMenuItem>,
    modifier: Modifier = Modifier
) {
    /**
     * The caller's modifiers come first and fillMaxWidth last, so the card fills whatever width
     * remains after them.
     */
    Card(modifier = modifier.fillMaxWidth()) {
        // Inside the card there is 12 dp of padding, and the heading row, description, content and
        // footer are spaced 8 dp apart.
        Column(modifier = Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // The icon has no content description and is clipped to a 40 dp circle.
                headingIcon?.let { Image(it, contentDescription = null, modifier = Modifier.size(40.dp).clip(CircleShape)) }
                // weight(1f) gives the texts all the width left beside the icon and the menu
                // button, which keeps the button at the end of the row.
                Column(modifier = Modifier.weight(1f)) {
                    Text(heading.asString(), style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.SemiBold)
                    subHeading?.let {
                        Text(it.asString(), style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
                    }
                }
                // With no entries, neither the button nor the menu is composed.
                if (menuItems.isNotEmpty()) Box {
                    // remember keeps the flag only while this Box stays in composition, so the
                    // menu starts closed again after a configuration change.
                    var expanded by remember { mutableStateOf(false) }
                    IconButton(onClick = { expanded = true }) {
                        Icon(Icons.Default.MoreVert, contentDescription = stringResource(R.string.more_options))
                    }
                    DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
                        // The menu closes before onTap runs, so whatever onTap does happens with
                        // the menu already dismissed.
                        menuItems.forEach { item ->
                            DropdownMenuItem(
                                text = { Text(item.title.asString(), color = item.titleColor) },
                                leadingIcon = { Icon(item.imageVector, contentDescription = null, tint = item.imageColor) },
                                onClick = {
                                    expanded = false
                                    item.onTap()
                                }
                            )
                        }
                    }
                }
            }
            description?.let { Text(it.asString(), style = MaterialTheme.typography.bodyMedium) }
            // content is optional but footerContent always runs, so a caller that wants no footer
            // passes an empty lambda.
            content?.invoke()
            footerContent()
        }
    }
}
