/*
 * Base for fragments with a typed view model. It exposes the activity's RayToolbar and, when the
 * view model is a BaseViewModel, shows a short toast for each string resource id sent through
 * showToastInt.
 */
package mobi.ixtevan.raylibrary.base

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModel
import mobi.ixtevan.raylibrary.R
import mobi.ixtevan.raylibrary.base_mvvm.BaseViewModel
import mobi.ixtevan.raylibrary.view.RayToolbar

abstract class ToolbarFragment<VM : ViewModel> : BaseFragment() {

    abstract val viewModel: VM

    /**
     * Throws if the fragment is not attached or the activity has no view with the id toolbar.
     */
    val toolbar: RayToolbar
        get() = requireNotNull(requireActivity().findViewById(R.id.toolbar))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (viewModel as? BaseViewModel)?.showToastInt?.observe(viewLifecycleOwner) {
            Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
        }
    }
}
