/*
 * Declares what the main activity's view exposes to its presenter and navigator: fragment
 * placement, bottom-bar and offline state, toasts and back handling. It extends the drawer and
 * bottom-bar listener interfaces, so one implementation itself receives drawer selections and
 * bottom-tab selections and reselections.
 */
package app.main

import com.app.tgtg.model.local.StoreFilter
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import mvp.PickerLifecycle
import app.discover.BaseFragment

interface MainView : PickerLifecycle, NavigationView.OnNavigationItemSelectedListener,
    BottomNavigationView.OnNavigationItemSelectedListener, BottomNavigationView.OnNavigationItemReselectedListener {
    fun addFragment(fragment: BaseFragment, position: Int)
    fun setCurrentFragment(fragment: BaseFragment)
    fun isDebugMode(): Boolean
    fun showToast(str: String?)
    fun setBottomBarVisible(value: Boolean)
    fun hideProgress()
    fun refreshTabs()
    fun applyFilter(filter: StoreFilter)
    fun setOfflineMode(value: Boolean)
    fun setNavBarEnabled(value: Boolean)
    fun isNavigating(): Boolean
    fun onBadgeUpdated(s: Int, t: Int)
    fun handleBack()
    fun resetNavigation()
}
