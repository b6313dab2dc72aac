/*
 * Declares what the main-screen presenter offers on top of BasePresenter<MainView>: login and
 * permission checks, dialogs, loading and debug-menu state, and control of the bottom navigation
 * and drawer. MainView itself implements the drawer and bottom-bar listener interfaces, so a
 * MainView can be passed straight to setOnNavBarItemSelectedListener,
 * setOnNavBarItemReselectedListener and setDrawerItemSelectedListener.
 */
package app.main

import android.view.View
import com.app.tgtg.model.local.StoreFilter
import com.app.tgtg.model.remote.Order
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import mvp.BasePresenter

interface MainPresenterApi : BasePresenter<MainView> {
    fun isLoggedIn(): Boolean
    fun checkPermissions()
    fun onResume()
    fun isRefreshing(): Boolean
    fun hideSplash()
    fun hideMoreMenuTooltip()

    fun showLoginScreen()

    fun showDialog(title: String, message: String, onClick: (View) -> Unit)
    fun setBottomNavigation(menuRes: Int)
    fun showMessage(message: String)

    fun showStoreDetails(storeId: Int, index: Int, storeName: String, showFavorite: Boolean, showNear: Boolean, close: String?, open: String?, action: (View) -> Unit)
    /**
     * The two flags are separate, so the tabs and the navigation can be enabled or disabled
     * independently.
     */
    fun setTabsEnabled(tabsEnabled: Boolean, navEnabled: Boolean)

    fun showOrdersDialog(orders: List<Order>, orderAction: Function0<Unit>, inactiveOrdersAction: Function0<Unit>)
    fun showOrderSummary(orderId: Int, orderLabel: String, numberOfItems: String, hasClosedPickups: Boolean, canCancel: Boolean, orderToCancelLabel: String?, onClick: (View) -> Unit)

    fun setOnNavBarItemSelectedListener(listener: BottomNavigationView.OnNavigationItemSelectedListener)
    fun setOnNavBarItemReselectedListener(listener: BottomNavigationView.OnNavigationItemReselectedListener)
    /**
     * Both updateNavBadge and setBadgeCount address a bottom-bar item by position; one takes a
     * count, the other only visibility.
     */
    fun updateNavBadge(position: Int, count: Int)
    fun setBadgeCount(position: Int, visible: Boolean)
    fun setDebugVisible(visible: Boolean)
    fun setDebugMenuVisibility(visible: Boolean)
    fun setDrawerItemSelectedListener(listener: NavigationView.OnNavigationItemSelectedListener)
    fun showLoading()
    fun hideLoading()
    fun setBottomTabsFont(fontRes: Int)
    fun applyFilterSelection(filter: StoreFilter)
    fun showRatingPrompt(orderCount: Int, appStartCount: Int, ratingAppAtCount: Int, okClicked: Function0<Unit>)
    fun setFavoritesDotVisible(value: Boolean)
    /** Shows or hides the bottom navigation. */
    fun setBottomBarVisible(visible: Boolean)
}
