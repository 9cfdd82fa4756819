/*
 * Wraps the Material 3 AlertDialog. A null labelPrimary draws no confirm button, leaving only the
 * secondary one.
 */
package mobi.ixtevan.raylibrary.base_compose.components

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

/** A message with up to two actions; dismissing it counts as the secondary one. */
@Composable
fun CustomAlertDialog(
    message: String,
    labelPrimary: String?,
    onClickPrimary: () -> Unit,
    labelSecondary: String,
    onClickSecondary: () -> Unit
) {
    // onClickSecondary runs for its own button and also for a back press or a tap outside. Hiding
    // the dialog is therefore up to that callback.
    AlertDialog(
        onDismissRequest = onClickSecondary,
        text = { Text(message) },
        confirmButton = { labelPrimary?.let { TextButton(onClick = onClickPrimary) { Text(it) } } },
        dismissButton = { TextButton(onClick = onClickSecondary) { Text(labelSecondary) } }
    )
}
