/*
 * Builds the bottom navigation from the tabs whose feature names appear in the app_features string
 * array. Selecting a tab swaps that tab's fragment into main_container. Each menu item's id is the
 * tab's index in the filtered list, so showTab can index tabs directly. Reselecting while a
 * CommunityFragment is shown asks its callback to scroll to the top. The first tab is shown only
 * on a fresh start, because after recreation the fragment manager restores the fragment that was
 * showing.
 */
package mobi.ixtevan.raylibrary

import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import mobi.ixtevan.raylibrary.features.analytics.AnalyticsFragment
import mobi.ixtevan.raylibrary.features.my_profile.ui.MyProfileFragment
import mobi.ixtevan.raylibrary.features.myunits.ui.MyUnitsFragment
import mobi.ixtevan.raylibrary.features.community.CommunityFragment
import mobi.ixtevan.raylibrary.features.coworking.ui.home.CoworkingFragment

class MainActivity : AppCompatActivity() {

    class Tab(val feature: String, @StringRes val titleRes: Int, @DrawableRes val iconRes: Int, val create: () -> Fragment)

    object BottomTabsHandler {
        /**
         * The resource array is read again on each call, so filtering the five tabs does five
         * lookups.
         */
        fun hasFeature(feature: String) = feature in App.mContext.resources.getStringArray(R.array.app_features)
    }

    /**
     * Filtering keeps the declared order. For example, a build whose array lists only profile and
     * my_units gets my_units at index 0 and profile at index 1, whatever the order in the array.
     */
    private val tabs = listOf(
        Tab("community", R.string.community, R.drawable.ic_community_icon) { CommunityFragment() },
        Tab("coworking", R.string.coworking, R.drawable.ic_tab_coworking) { CoworkingFragment() },
        Tab("my_units", R.string.my_units, R.drawable.ic_tab_my_units) { MyUnitsFragment() },
        Tab("profile", R.string.profile, R.drawable.icon_my_profile) { MyProfileFragment() },
        Tab("admin_analytics", R.string.analytics, R.drawable.ic_tab_analytics) { AnalyticsFragment() }
    ).filter { bottomTabsHandler.hasFeature(it.feature) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val navigation = findViewById<BottomNavigationView>(R.id.bottom_navigation)
        tabs.forEachIndexed { index, tab -> navigation.menu.add(0, index, index, tab.titleRes).setIcon(tab.iconRes) }
        // Returning true lets the tapped item be drawn as selected.
        navigation.setOnItemSelectedListener { showTab(it.itemId); true }
        navigation.setOnItemReselectedListener {
            if (supportFragmentManager.findFragmentById(R.id.main_container) is CommunityFragment) CommunityFragment.callback?.scrollToTop()
        }
        // The isNotEmpty check keeps tabs[0] from failing when no feature is enabled.
        if (savedInstanceState == null && tabs.isNotEmpty()) showTab(0)
    }

    private fun showTab(index: Int) {
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, so screens pushed from the
        // previous tab do not stay beneath the new one.
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        supportFragmentManager.beginTransaction().replace(R.id.main_container, tabs[index].create()).commit()
    }

    companion object {
        /**
         * The tabs initializer reads this property, so it must be available before any instance is
         * built.
         */
        val bottomTabsHandler = BottomTabsHandler
    }
}
