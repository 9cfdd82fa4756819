/*
 * Fixed composable label lambdas for the select-server form: two plain field labels and two
 * RowScope labels for row-scoped slots, with the apply label tinted in the theme's primary colour.
 */
package mobi.ixtevan.raylibrary.authentication.ui.select_server

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object ComposableSingletonsSelectServerViewKt {
    internal val tenantIdLabel: @Composable () -> Unit = {
        Text(text = "Tenant ID")
    }

    internal val domainIdLabel: @Composable () -> Unit = {
        Text(text = "Domain ID")
    }

    internal val applyLabel: @Composable RowScope.() -> Unit = {
        Text(text = "Apply", color = MaterialTheme.colorScheme.primary)
    }

    internal val dismissLabel: @Composable RowScope.() -> Unit = {
        Text(text = "Dismiss")
    }
}
