/*
 * Base fragment that applies the subclass's toolbar configuration to the activity's RayToolbar
 * once the view exists. It also routes view model creation through Koin.
 */
package mobi.ixtevan.raylibrary.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import mobi.ixtevan.raylibrary.R
import mobi.ixtevan.raylibrary.utils.ToolbarConfig
import mobi.ixtevan.raylibrary.view.RayToolbar
import org.koin.core.context.GlobalContext

abstract class BaseFragment : Fragment() {

    /**
     * Null leaves the activity's toolbar as it is.
     */
    abstract fun toolbarConfig(): ToolbarConfig?

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = KoinViewModelFactory

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Nothing happens if the fragment is detached or the activity has no view with the id
        // toolbar.
        toolbarConfig()?.let { activity?.findViewById<RayToolbar>(R.id.toolbar)?.setup(it) }
    }
}

/** View models with constructor arguments are Koin definitions; the others are made directly. */
object KoinViewModelFactory : ViewModelProvider.Factory {
    /**
     * getOrNull returns null when Koin has no definition for the class. The fallback then needs an
     * accessible no-argument constructor, or newInstance throws.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
        GlobalContext.get().getOrNull(modelClass.kotlin) ?: modelClass.getDeclaredConstructor().newInstance()
}
