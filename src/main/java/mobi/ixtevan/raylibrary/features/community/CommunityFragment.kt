/*
 * Sets a MAIN-type toolbar titled with the community string and inflates its layout. A static
 * callback lets a tab reselection reach whichever feed is currently showing.
 */
package mobi.ixtevan.raylibrary.features.community

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import mobi.ixtevan.raylibrary.R
import mobi.ixtevan.raylibrary.base.BaseFragment
import mobi.ixtevan.raylibrary.utils.ToolbarConfig
import mobi.ixtevan.raylibrary.view.RayToolbar

/** The Community tab: hosts the feed (FeedFragment, in fragment_community). */
class CommunityFragment : BaseFragment() {

    /**
     * A single method, so whoever holds the callback decides what scrolling to the top means.
     */
    interface CommunityCallback {
        fun scrollToTop()
    }

    override fun toolbarConfig() = ToolbarConfig(getString(R.string.community), RayToolbar.Type.MAIN)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_community, container, false)

    companion object {
        /** Set by the shown feed; MainActivity calls it when the tab is selected again. */
        var callback: CommunityCallback? = null
    }
}
