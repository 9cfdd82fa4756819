/*
 * Two placeholders for screens without content. EmptyState shows a 96 dp image above a message
 * from resources. NoDataBox shows the no_data string in a muted color across the full width.
 */
package mobi.ixtevan.raylibrary.base_compose.components

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import mobi.ixtevan.raylibrary.R

@Composable
fun EmptyState(modifier: Modifier = Modifier, @DrawableRes imageRes: Int, @StringRes messageRes: Int) {
    Column(
        modifier = modifier.padding(32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // The image has no content description; the message below carries the meaning for screen
        // readers.
        Image(painterResource(imageRes), contentDescription = null, modifier = Modifier.size(96.dp))
        Text(stringResource(messageRes), style = MaterialTheme.typography.bodyLarge)
    }
}

@Composable
fun NoDataBox(modifier: Modifier = Modifier) {
    // The text alignment keeps its default, so within the full-width box the message starts at the
    // start edge and is not centered.
    Text(
        stringResource(R.string.no_data),
        modifier = modifier.fillMaxWidth().padding(32.dp),
        style = MaterialTheme.typography.bodyLarge,
        color = MaterialTheme.colorScheme.onSurfaceVariant
    )
}
