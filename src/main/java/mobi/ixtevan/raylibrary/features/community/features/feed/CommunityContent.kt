/*
 * Base for fragments whose whole view is a ComposeView. Subclasses supply a view model and the
 * composable to show.
 */
package mobi.ixtevan.raylibrary.features.community.features.feed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModel
import mobi.ixtevan.raylibrary.base.BaseFragment
import mobi.ixtevan.raylibrary.base_compose.ComposeAppTheme

/** A Community screen drawn in Compose: its view shows ComposeContent() in the app's theme. */
abstract class CommunityContent : BaseFragment() {

    abstract val viewModel: ViewModel

    @Composable
    abstract fun ComposeContent()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply { setContent { ComposeAppTheme { ComposeContent() } } }
}
