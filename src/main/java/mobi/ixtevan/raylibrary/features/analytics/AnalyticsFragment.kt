/*
 * Shows an analytics portal page in an embedded WebView, inside a fragment that supplies its own
 * toolbar. onCreateView inflates the data-bound layout and attaches the view model. onViewCreated
 * then configures the WebView, loads the tenant-specific portal URL and hides the tab strip. A
 * nested WebViewClient sets the view model's loading flag when a page starts and clears it when
 * the page finishes.
 */
package mobi.ixtevan.raylibrary.features.analytics

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.fragment.app.viewModels

import com.google.android.material.tabs.TabLayout

import dagger.hilt.android.AndroidEntryPoint

import mobi.ixtevan.raylibrary.MainActivity
import mobi.ixtevan.raylibrary.R
import mobi.ixtevan.raylibrary.base.ToolbarFragment
import mobi.ixtevan.raylibrary.databinding.FragmentAnalyticsBinding
import mobi.ixtevan.raylibrary.utils.RayUrlServer
import mobi.ixtevan.raylibrary.utils.ToolbarConfig
import mobi.ixtevan.raylibrary.utils.kotlin.setGone
import mobi.ixtevan.raylibrary.view.RayToolbar

@AndroidEntryPoint
class AnalyticsFragment : ToolbarFragment<AnalyticsViewModel>() {
    private lateinit var _binding: FragmentAnalyticsBinding

    override val viewModel by viewModels<AnalyticsViewModel>()
    /**
     * The third argument is true only when bottomTabsHandler lacks the "admin_analytics" feature.
     */
    override fun toolbarConfig(): ToolbarConfig {
        return ToolbarConfig(
            getString(R.string.analytics),
            RayToolbar.Type.MAIN,
            !MainActivity.bottomTabsHandler.hasFeature("admin_analytics")
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment hands the root back to the framework, which
        // attaches it itself.
        _binding = FragmentAnalyticsBinding.inflate(inflater, container, false)
        // Binding to the view lifecycle rather than the fragment stops LiveData-driven bindings
        // once the view is destroyed, even if the fragment survives.
        _binding.setLifecycleOwner(viewLifecycleOwner)
        _binding.setViewModel(viewModel)
        return _binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupWebView()
        // The tab strip is hidden, so the WebView is the only analytics content shown.
        _binding.tabLayout.setGone()
    }

    private fun setupWebView() {
        val webView = _binding.webView
        webView.webViewClient = CustomWebViewClient()
        // Storage and script must be set before loadPage, so the first request already runs with
        // them enabled.
        webView.settings.domStorageEnabled = true  // This line enables DOM Storage
        webView.settings.javaScriptEnabled = true  // Enable JavaScript if needed
        webView.settings.cacheMode = WebSettings.LOAD_DEFAULT
        loadPage()
    }

    private fun setupTabs() {
        viewModel.setupAnalyticsPermissions()
        viewModel.analyticsFeatures.forEach {
            val tab = _binding.tabLayout.newTab()
            tab.text = getString(it.titleRes)
            _binding.tabLayout.addTab(tab, false)
        }

        _binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                viewModel.createRedirectSession(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        });

        // Tabs are added unselected, so selecting tab 0 fires onTabSelected and requests a
        // redirect session for position 0; with no features getTabAt returns null and nothing
        // happens.
        _binding.tabLayout.getTabAt(0)?.select()
    }

    private fun setupObserversAndListeners() {

        viewModel.redirectSession.observe(viewLifecycleOwner) {

        }
    }

    private fun loadPage() {
        val baseUrl = RayUrlServer.getPortalUrl()
        val tenantId = RayUrlServer.getTenantId()
        // With portal URL P and tenant 7 this loads "P?embedded=1&tenant_id=7"; P must not already
        // contain a query string.
        val redirectUrl = "$baseUrl?embedded=1&tenant_id=$tenantId"
        _binding.webView.loadUrl(redirectUrl)
    }

    inner class CustomWebViewClient : WebViewClient() {
        /**
         * Each navigation start sets showLoading, and the matching finish callback clears it.
         */
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            viewModel.showLoading.postValue(true)
        }

        override fun onPageFinished(view: WebView, url: String) {
            viewModel.showLoading.postValue(false)
        }
    }
}
