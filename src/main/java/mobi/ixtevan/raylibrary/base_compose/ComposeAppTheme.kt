/*
 * Wraps Compose content in a Material 3 light color scheme whose primary, surface and error colors
 * come from color resources. Background reuses the surface color, and every role not set here
 * keeps the light default.
 */
package mobi.ixtevan.raylibrary.base_compose

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import mobi.ixtevan.raylibrary.R

@Composable
fun ComposeAppTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = lightColorScheme(
            primary = colorResource(R.color.primary),
            onPrimary = colorResource(R.color.on_primary),
            surface = colorResource(R.color.surface),
            onSurface = colorResource(R.color.on_surface),
            background = colorResource(R.color.surface),
            error = colorResource(R.color.error)
        ),
        content = content
    )
}
