/*
 * Shows a Compose welcome screen inside a view-binding layout and passes its one action to a
 * callback given through newInstance. The binding is created in onCreateView and its compose view
 * is filled in onViewCreated, so that order is required.
 */
package mobi.ixtevan.raylibrary.authentication.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.belreren.mobile.multiplatform.features.authentication.presentation.view.WelcomeView
import mobi.ixtevan.raylibrary.R
import mobi.ixtevan.raylibrary.base.BaseFragment
import mobi.ixtevan.raylibrary.base_compose.ComposeAppTheme
import mobi.ixtevan.raylibrary.databinding.FragmentComposeBinding
import mobi.ixtevan.raylibrary.utils.kotlin.drawableResToImageBitmap

class WelcomeFragment : BaseFragment() {

    private lateinit var binding: FragmentComposeBinding
    /**
     * Set only by newInstance and not kept in the arguments, so a fragment recreated by the system
     * keeps this empty default.
     */
    private var onClick: () -> Unit = {}

    override fun toolbarConfig() = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentComposeBinding.inflate(inflater)
        // Ties the binding's lifecycle to the view, not to the fragment.
        binding.lifecycleOwner = viewLifecycleOwner

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must run after onCreateView, because binding is lateinit and is only assigned
        // there.
        binding.composeView.setContent {
            ComposeAppTheme {
                // Without the splash image the welcome screen is skipped
                requireContext().drawableResToImageBitmap(R.drawable.splash_image)?.let { bitmap ->
                    WelcomeView(
                        bitmap,
                        getString(R.string.welcome_to_v1, getString(R.string.application_name)),
                        getString(R.string.get_started)
                    ) { onClick() }
                } ?: onClick()
            }
        }
    }

    companion object {
        /**
         * The callback set here is called both by the welcome view's button and when the splash
         * image cannot be loaded.
         */
        fun newInstance(onClick: () -> Unit) = WelcomeFragment().apply {
            this.onClick = onClick
        }
    }
}
