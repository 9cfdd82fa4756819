/*
 * Holds composable lambdas as fields of a single object, so each is built once and every caller
 * reuses the same instance.
 */
package mobi.ixtevan.raylibrary.features.community.features.feed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import mobi.ixtevan.raylibrary.R
import mobi.ixtevan.raylibrary.base_compose.components.NoDataBox

internal object ComposableSingletonsFeedFragment {

  /**
   * The null content description marks the icon as decorative, and its tint follows the theme's
   * onSurface colour.
   */
  internal val filterIcon: @Composable () -> Unit = {
    Icon(
      painterResource(R.drawable.ic_filter_normal),
      null,
      tint = MaterialTheme.colorScheme.onSurface
    )
  }

  internal val submitText: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.submit))
  }

  /**
   * Typed for LazyItemScope, so it can be passed directly as a lazy list item.
   */
  internal val noDataItem: @Composable LazyItemScope.() -> Unit = {
    NoDataBox()
  }
}
