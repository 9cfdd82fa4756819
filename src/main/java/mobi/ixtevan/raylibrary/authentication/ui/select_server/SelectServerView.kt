/*
 * Renders a debug settings panel in which the user picks a server URL set, edits custom URL
 * fields, a domain ID and a tenant ID, then saves or cancels. Every value shown is read from the
 * view model's state, and every edit or click is sent back to it as an Events value through
 * onEvent, so the view holds no data of its own. Once the state reports isApplied as true, the
 * view calls restart. Cancel goes straight to onDismiss without telling the view model.
 */
package mobi.ixtevan.raylibrary.authentication.ui.select_server

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import java.util.Locale
import kotlin.reflect.full.memberProperties
import mobi.ixtevan.raylibrary.authentication.model.RayUrls
import mobi.ixtevan.raylibrary.authentication.ui.select_server.SelectServerViewModel.Events

@Composable
fun SelectServerView(
    viewModel: SelectServerViewModel,
    onDismiss: () -> Unit,
    restart: () -> Unit
) {
    // Keyed on isApplied, so the effect runs again each time that flag changes; the check inside
    // makes restart fire only on a change to true, not on the first composition while it is still
    // false.
    LaunchedEffect(viewModel.state.value.isApplied) {
        if (viewModel.state.value.isApplied) {
            restart()
        }
    }
    // The clip comes before background so the background is drawn inside the rounded corners, and
    // verticalScroll keeps the extra custom URL fields reachable on short screens.
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .clip(RoundedCornerShape(8.dp))
            .background(
                color = MaterialTheme.colorScheme.background
            )
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "RAY Debug Settings",
            modifier = Modifier
                .padding(bottom = 8.dp)
                .fillMaxWidth(),
            textAlign = TextAlign.Left,
            style = MaterialTheme.typography.headlineSmall.copy(color = MaterialTheme.colorScheme.primary)
        )
        // The Box acts as the anchor, so the DropdownMenu below opens against the picker row
        // rather than against the whole column.
        Box(Modifier.padding(vertical = 16.dp)) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        color = MaterialTheme.colorScheme.surfaceVariant,
                        shape = RoundedCornerShape(8.dp)
                    )
                    .clickable { viewModel.onEvent(Events.TogglePicker) }
                    .border(1.dp, Color.Gray.copy(alpha = 0.3f), RoundedCornerShape(8.dp))
                    .padding(16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // With the picker open the target is 540 degrees, which is one and a half turns
                // and leaves the arrow pointing up; closing animates back to 0, so the arrow spins
                // on each toggle instead of just flipping.
                val rotationAngle = animateFloatAsState(
                    targetValue = if (viewModel.state.value.showPicker) 180f * 3 else 0f
                )
                // The current selection is shown by the Kotlin simple name of the url object's
                // class; a class without a simple name, such as an anonymous one, shows "Unknown".
                Text(
                    text = viewModel.state.value.url::class.simpleName ?: "Unknown",
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.bodyLarge
                )
                Icon(
                    imageVector = Icons.Filled.ArrowDropDown,
                    contentDescription = "Dropdown Arrow",
                    modifier = Modifier.rotate(rotationAngle.value),
                    tint = Color.Gray
                )
            }
            // Open and closed state lives only in showPicker; a tap outside the menu sends
            // TogglePicker, the same event the row sends.
            DropdownMenu(
                expanded = viewModel.state.value.showPicker,
                onDismissRequest = { viewModel.onEvent(Events.TogglePicker) },
                modifier = Modifier.fillMaxWidth(0.6f),
                shape = RoundedCornerShape(8.dp)
            ) {
                // Each option is labelled by its class simple name, just like the selected value,
                // and choosing one sends UrlChanged with that url object.
                viewModel.state.value.urlOptions.forEach { url ->
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { viewModel.onEvent(Events.UrlChanged(url)) }
                    ) {
                        Text(
                            text = url::class.simpleName ?: "Unknown",
                            modifier = Modifier.padding(16.dp),
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                }
            }
        }

        // The fields come from reflection over the base RayUrls class, so each non-xmpp property
        // gets a field labelled with its name, first letter upper-cased by Locale.ROOT; each value
        // is cast to String, which needs every such property to hold a String or the cast throws.
        if (viewModel.state.value.hasCustomUrl) {
            // One editable field per RayUrls property, xmpp properties excluded
            for (property in RayUrls::class.memberProperties.filter { kProperty1 ->
                kProperty1.name.contains(
                    other = "xmpp"
                ).not()
            }) {
                // The field only shows state: typing updates it only when onValueChange sends a
                // new url and the view model puts it into state.
                TextField(
                    value = property.get(viewModel.state.value.url) as String,
                    onValueChange = { value ->
                        val currentUrl = viewModel.state.value.url

                        if (currentUrl is RayUrls.Custom) {
                            // Reached only when the current url is RayUrls.Custom; for any other
                            // type the edit is dropped. The map copies every non-xmpp property's
                            // current value and puts in the typed text for the edited one, so
                            // typing "x" into gatewayUrl keeps mainUrl, subscriptionUrl and
                            // authenticationUrl and sets gatewayUrl to "x".
                            val urlValues = RayUrls::class.memberProperties.filter { kProperty1 ->
                                kProperty1.name.contains(other = "xmpp").not()
                            }.associate { kProperty1 ->

                                if (property.name == kProperty1.name) {
                                    kProperty1.name to value
                                } else {
                                    kProperty1.name to kProperty1.get(viewModel.state.value.url) as String
                                }
                            }
                            // Only these four keys are read from the map; a key that is absent
                            // becomes an empty string rather than failing.
                            val newUrl = RayUrls.Custom(
                                mainUrl = urlValues["mainUrl"] ?: "",
                                subscriptionUrl = urlValues["subscriptionUrl"] ?: "",
                                gatewayUrl = urlValues["gatewayUrl"] ?: "",
                                authenticationUrl = urlValues["authenticationUrl"] ?: ""
                            )
                            // The rebuilt Custom url replaces the old one through the same
                            // UrlChanged event the picker uses.
                            viewModel.onEvent(Events.UrlChanged(newUrl))
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 16.dp),
                    label = {
                        Text(
                            property.name
                                .replaceFirstChar { char ->
                                    char.uppercase(Locale.ROOT)
                                }
                        )
                    },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
                    shape = RoundedCornerShape(
                        topStart = 8.dp,
                        topEnd = 8.dp,
                        bottomStart = 0.dp,
                        bottomEnd = 0.dp
                    )
                )
            }
        }
        // The Number keyboard type only changes the software keyboard offered; it does not filter
        // the text, so DomainIDChanged can still carry any characters, such as pasted letters.
        TextField(
            value = viewModel.state.value.domainID,
            onValueChange = { viewModel.onEvent(Events.DomainIDChanged(it)) },
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 16.dp),
            label = { Text("DomainID") },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            shape = RoundedCornerShape(
                topStart = 8.dp,
                topEnd = 8.dp,
                bottomStart = 0.dp,
                bottomEnd = 0.dp
            )
        )
        // Unlike DomainID, this field keeps the default keyboard, and each keystroke sends the
        // full text as TenantIDChanged.
        TextField(
            value = viewModel.state.value.tenantID,
            onValueChange = { viewModel.onEvent(Events.TenantIDChanged(it)) },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("TenantID") },
            shape = RoundedCornerShape(
                topStart = 8.dp,
                topEnd = 8.dp,
                bottomStart = 0.dp,
                bottomEnd = 0.dp
            )
        )

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Cancel only calls onDismiss and sends no event, so this view neither applies nor
            // clears any edits held in the view model's state.
            Button(
                onClick = onDismiss,
                contentPadding = PaddingValues(0.dp, 8.dp),
                colors = ButtonColors(
                    containerColor = Color.Transparent,
                    contentColor = MaterialTheme.colorScheme.error,
                    disabledContainerColor = Color.Transparent,
                    disabledContentColor = MaterialTheme.colorScheme.error.copy(alpha = 0.5f)
                ),
            ) {
                Text(text = "Cancel")
            }
            // The weighted spacer takes all leftover width, pushing Cancel to the start and Save
            // to the end of the row.
            Spacer(Modifier.weight(1f))
            // Save only sends SaveClicked; the restart happens later, through the effect at the
            // top, if the view model then sets isApplied to true.
            Button(
                onClick = { viewModel.onEvent(Events.SaveClicked) },
                contentPadding = PaddingValues(0.dp, 8.dp),
                colors = ButtonColors(
                    containerColor = Color.Transparent,
                    contentColor = MaterialTheme.colorScheme.primary,
                    disabledContainerColor = Color.Transparent,
                    disabledContentColor = MaterialTheme.colorScheme.primary.copy(alpha = 0.5f)
                )
            ) {
                Text(text = "Save")
            }
        }
    }
}
