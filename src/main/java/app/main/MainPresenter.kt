/*
 * Coordinates the main screen by reacting to bottom-navigation and debug-drawer selections,
 * swapping fragments through the navigator, and then usually running checkReceipts. checkReceipts
 * loads orders on the main dispatcher and shows one of three things: a picked-up-orders dialog, an
 * order banner, or, when there are no orders, the voucher and re-opt-in chain in
 * checkEmailAndPush. Boolean fields shared across these coroutines stop checks from overlapping
 * and decide whether the banners may appear. A string handed to showToast is held until
 * resetNavigation sends it for e-mail confirmation. The init block registers this presenter with
 * both the navigator and the view.
 */
package app.main

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View
import app.banner.BrowseFragment
import app.discover.BaseFragment
import app.discover.DiscoverFragment
import app.discover.MoreStuffFragment
import app.discover.MyStoreFragment
import app.itemlist.FavoritesFragment
import app.network.api.ApiClient
import session.AppConfig
import session.UserSession
import settings.AppSettings2
import com.app.tgtg.R
import com.app.tgtg.model.local.StoreFilter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

class MainPresenter(private val view: MainPresenterApi, val dataRepository: MainRepository, private val scope: CoroutineScope, private val navigator: MainNavigator): MainView {
	val preferences = AppSettings2
	/**
	 * True from the start of an order fetch until it returns; it blocks a second fetch, and
	 * setNavBarEnabled defers while it is set.
	 */
	private var isReceiptCheckRunning = false
	/**
	 * True only while checkVouchers is running; setNavBarEnabled reads it together with
	 * isReceiptCheckRunning.
	 */
	private var isVouchersChecking = false
	/**
	 * True while the picked-up-orders dialog is open; it forces both banner visibility values to
	 * false.
	 */
	private var isBannerShowing: Boolean = false
	/**
	 * The two banner switches start as first off, second on; refreshTabs flips them, and a shown
	 * banner clears both until the next refreshTabs.
	 */
	private var canShowFirstBanner: Boolean = false
	private var canShowSecondBanner: Boolean = true
	/**
	 * Token kept by showToast and consumed once by resetNavigation.
	 */
	private var pendingLink: String? = null

	init {
		navigator.attachView(this)
		view.setPresenter(this)
	}

	override fun resetToDefaults() {
		view.checkPermissions()
		view.setDebugVisible(false)
	}

	override fun refreshTabs() {
		canShowFirstBanner = true
		canShowSecondBanner = false
	}

	override fun hideProgress() =
		navigator.hideProgress()

	/**
	 * true selects navigation index 0, false selects 1, the same mapping start uses.
	 */
	override fun setOfflineMode(value: Boolean) =
		view.setBottomNavigation(if(value) 0 else 1)

	fun checkReceipts(showDialog: Boolean) {
		if (!isReceiptCheckRunning) {
			// With showDialog true the check is skipped while the view reports refreshing; with
			// false it runs regardless.
			if (!showDialog || !view.isRefreshing()) {
				isReceiptCheckRunning = true
				scope.launch(Dispatchers.Main) {
					val (orders, pickedUpOrders) = dataRepository.getOrders()
					// Cleared as soon as the fetch returns, before any dialog, so a new check can
					// start while a dialog is still open.
					isReceiptCheckRunning = false
					if(pickedUpOrders.isNotEmpty()) {
						// Set before showOrdersDialog so the banner values computed later in this
						// coroutine come out false; only the dialog's two callbacks reset it.
						isBannerShowing = true
						// One picked-up order opens that order; with two or more, the active list
						// opens if any picked-up orderId also appears in orders, otherwise the
						// inactive list opens.
						view.showOrdersDialog(pickedUpOrders, { when(pickedUpOrders.size) {
							1 -> navigator.openOrder(pickedUpOrders[0])
							else -> when (orders.any { pickedUpOrders.any { pickedUpOrder -> pickedUpOrder.orderId == it.orderId } }) {
								true  -> navigator.openOrderList()
								false -> navigator.openOrderListInactive()
							}
						}
						isBannerShowing = false
						}, { isBannerShowing = false } )
					}
					// The number of active orders picks the outcome: 0 runs the voucher and opt-in
					// prompts, 1 shows a summary with the pickup window, and more shows the first
					// two logos.
					when (orders.size) {
						0 -> checkEmailAndPush()
						1 -> orders[0].let { item ->
							val dateFrom  = item.pickupInterval?.intervalStart!!
							val dateTill  = item.pickupInterval!!.intervalEnd!!
							// Example: showDialog true, no dialog open, after refreshTabs gives
							// first true and second false.
							val showFirstBanner = showDialog && !isBannerShowing && canShowFirstBanner
							val showSecondBanner = showDialog && !isBannerShowing && canShowSecondBanner
							fun onClick(v: View) {
								view.checkPermissions()
								view.setDebugVisible(false)
								navigator.openOrder(item)
							}
							// The logo falls back from the item logo to the store logo and may be
							// null.
							view.showOrderSummary(R.string.banner_your_order, dateFrom, dateTill, showFirstBanner, showSecondBanner, item.itemLogo?.currentUrl ?:item.storeLogo?.currentUrl, ::onClick)
							// Both switches are cleared only when the banners could be offered, so
							// a showDialog false refresh leaves them armed.
							if (showDialog && !isBannerShowing) {
								canShowFirstBanner = false
								canShowSecondBanner = false
							}
						}
						else -> orders[0].let { item ->
							val dateTill  = item.pickupInterval?.intervalEnd!!
							val showFirstBanner = showDialog && !isBannerShowing && canShowFirstBanner
							val showSecondBanner = showDialog && !isBannerShowing && canShowSecondBanner
							fun onClick(v: View) {
								view.checkPermissions()
								view.setDebugVisible(false)
								navigator.openOrderList()
							}
							// orders[1] exists here because this branch needs at least two orders.
							view.showStoreDetails(R.string.banner_your_orders, R.string.banner_tap_here_to_view_them, dateTill, showFirstBanner, showSecondBanner, item.itemLogo?.currentUrl ?:item.storeLogo?.currentUrl, orders[1].itemLogo?.currentUrl ?:orders[1].storeLogo?.currentUrl, ::onClick)
							if (showDialog && !isBannerShowing) {
								canShowFirstBanner = false
								canShowSecondBanner = false
							}
						}
					}
				}
			}
		}
	}

	private fun checkEmailAndPush() {
		val session = UserSession.instance
		scope.launch(Dispatchers.Main) {
		var voucherShown = false
		if (session.settings.hasAnyVouchers) {
			isVouchersChecking = true
			// checkVouchers reports whether it showed something; re-opt-in prompts run only when
			// it did not.
			voucherShown = dataRepository.checkVouchers()
			isVouchersChecking = false
		}
		if (!voucherShown) {
			if (!session.settings.isBusiness) {
				if(!preferences.isEmailReOptInSeen() || !preferences.isPushReOptInSeen()) {
					if(AppConfig.reOptInCountries.contains(session.user.countryIso)) {
						// "Done" means there is nothing to ask the user for
						val isEmailDone = session.user.newsletterOptIn || session.user.email.isNullOrEmpty()
						// Push counts as done when notifications are enabled or push re-opt-in is
						// switched off.
						val isPushDone = dataRepository.isNotificationsEnabled() || !preferences.isPushReOptInEnabled()
						if (!isEmailDone || !isPushDone) {
							// Email wins over push, and at most one prompt is queued per call.
							// Each prompt needs its seen flag unset and a timestamp that is 0 or
							// more than 3 days old; a timestamp 4 days old passes. The seen flag
							// is set before the 2-second post, so calls within that window queue
							// nothing more.
							if (!isEmailDone && !preferences.isEmailReOptInSeen() && (preferences.getEmailReOptInTimestamp() == 0L || System.currentTimeMillis() - preferences.getEmailReOptInTimestamp() > TimeUnit.DAYS.toMillis(3))) {
								preferences.setEmailReOptInSeen(true)
								Handler(Looper.getMainLooper()).postDelayed({ showEmailPromptDelayed() }, 2000)
							} else if (!isPushDone && !preferences.isPushReOptInSeen() && (preferences.getPushReOptInTimestamp() == 0L || System.currentTimeMillis() - preferences.getPushReOptInTimestamp() > TimeUnit.DAYS.toMillis(3))) {
								preferences.setPushReOptInSeen(true)
								Handler(Looper.getMainLooper()).postDelayed({ showPushPromptDelayed() }, 2000)
							}
						}
					}
				}
			}
		}
		}
	}

	private fun showEmailPromptDelayed() {
		navigator.openOptInNewsletter()
	}

	private fun showPushPromptDelayed() {
		navigator.openOptInPush()
	}

	override fun onBadgeUpdated(id: Int, count: Int) =
		view.updateNavBadge(id, count)

	override fun onNavigationItemSelected(item: MenuItem): Boolean {
		when (item.itemId) {
			R.id.clearTimestampOptIn -> {
				// Puts both timestamps 4 days back, past the 3-day gate in checkEmailAndPush.
				preferences.setEmailReOptInTimestamp(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(4))
				preferences.setPushReOptInTimestamp(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(4))
				view.showMessage("Timestamp cleared")
			}
			R.id.highLatency -> {
				// Adds 500 on every tap, and normalLatency resets it to 0.
				ApiClient.latency += 500
				view.showMessage(String.format("Set artificial network latency to %s second(s)", ApiClient.latency))
			}
			R.id.normalLatency -> {
				ApiClient.latency = 0
				view.showMessage("Removed artificial network latency")
			}
			R.id.clearEmailSeen -> {
				preferences.setEmailReOptInSeen(false)
				view.showMessage("Email re-opt-in has been reset")
			}
			R.id.clearPushSeen -> {
				preferences.setPushReOptInSeen(false)
				view.showMessage("Push re-opt-in has been reset")
			}
			R.id.goToEMailPromptView -> navigator.openEmailPrompt()
			R.id.goToEmailExplanationActivity -> navigator.openEmailExplanation()
			R.id.goToMessageActivity -> navigator.openServerMessage()
			R.id.goToNewSuccessAnimation -> navigator.openPostPurchaseImpact()
			R.id.goToPhoneExplanationActivity -> navigator.openPhoneExplanation()
			R.id.goToDrareFenView -> navigator.openDrareFen()
			// The browse fragment gets the stored start page under the "STARTPAGE" argument.
			R.id.item_browse ->	{ val startPage = preferences.getBrowseStartPage(); navigator.showFragment(BrowseFragment().also { it.arguments = Bundle().also { bundle -> bundle.putInt("STARTPAGE", startPage) } }); view.setBadgeCount(item.itemId, true); checkReceipts(true) }
			R.id.item_discover -> 	{ navigator.showFragment(DiscoverFragment()); view.setBadgeCount(item.itemId, true); checkReceipts(true) }
			R.id.item_favourites -> { navigator.showFragment(FavoritesFragment()); view.setBadgeCount(item.itemId, true); checkReceipts(true) }
			R.id.item_more -> 		{ navigator.showFragment(MoreStuffFragment()); view.setBadgeCount(item.itemId, true); checkReceipts(true) }
			// Reuses a fragment the navigator finds under "MY_STORE" before creating a new one.
			R.id.item_my_store -> { navigator.showFragment(navigator.findFragment("MY_STORE") ?: MyStoreFragment.newInstance(UserSession.instance.settings.myStoreUrl)); view.setBadgeCount(item.itemId, true); checkReceipts(true) }
			else -> if (isNavigating()) { navigator.showFragment(MyStoreFragment.newInstance(UserSession.instance.settings.myStoreUrl)); view.setBadgeCount(R.id.item_my_store, true); checkReceipts(true) } else { navigator.showFragment(DiscoverFragment()); view.setBadgeCount(R.id.item_discover, true); checkReceipts(true) }
		}
		// Runs after every branch, including the debug items, and returning true marks the
		// selection as handled.
		view.showLoading()
		view.showLoginScreen()
		return true
	}

	override fun applyFilter(filter: StoreFilter) =
		navigator.openFilter(filter)

	override fun isDebugMode(): Boolean =
		dataRepository.isLocationEnabled()

	override fun setBottomBarVisible(state: Boolean) =
		view.setBottomBarVisible(state)

	override fun showToast(message: String?) {
		// Despite the name, the message is kept as the e-mail verification token that
		// resetNavigation confirms with the server.
		pendingLink = message
	}

	override fun handleBack() {
		view.hideLoading()
		checkReceipts(true)
		// Launched without being awaited, so setTabsEnabled below reads the settings as they stand
		// before the sync finishes.
		scope.launch {
			dataRepository.syncSettings()
		}
		val hasExpiredPaymentMethods = UserSession.instance.settings.hasExpiredPaymentMethods
		val isMeMenuActive = dataRepository.isMeMenuActive()
		view.setTabsEnabled(hasExpiredPaymentMethods, isMeMenuActive)
		view.onResume()
	}

	override fun addFragment(fragment: BaseFragment, menuItem: Int) {
		navigator.showFragment(fragment)
		view.setBadgeCount(menuItem, true)
		checkReceipts(true)
	}

	override fun isNavigating(): Boolean =
		preferences.isMyStoreMode()

	override fun resetNavigation() {
		checkReceipts(true)
		// The field is cleared before launching, so a second call does not send the same token
		// again.
		pendingLink?.let { link ->
			pendingLink = null
			scope.launch {
				dataRepository.confirmEmail(link).let { result ->
					if(result.isSuccessful) {
						// On success the dialog's action refreshes Discover if it is the current
						// fragment, and the user refresh runs in its own coroutine.
						view.showRatingPrompt(R.string.verify_email_title,  R.string.verify_email_description,  R.string.verify_email_btn_positive) {
							(navigator.currentFragment as? DiscoverFragment)?.refreshDiscover()
						}
						scope.launch {
							dataRepository.refreshUser()
						}
					} else {
						view.showRatingPrompt(R.string.verify_email_title_error,  R.string.verify_email_description_error,  android.R.string.ok) {}
					}
				}
			}
		}
	}

	override fun setCurrentFragment(fragment: BaseFragment) {
	}

	override fun onNavigationItemReselected(item: MenuItem) {}

	override fun setNavBarEnabled(state: Boolean) {
		if(navigator.currentFragment is DiscoverFragment) {
			// While a receipt or voucher check is running, the call is retried after 1 s through
			// showFavoritesOverlay, which runs checkReceipts(state).
			if(state && (isReceiptCheckRunning || isVouchersChecking)) {
				Handler().postDelayed({ showFavoritesOverlay(state) }, 1000)
			} else if(state && view.isLoggedIn())  {
				// Otherwise the current time is stored under a key prefixed with the user's id.
				preferences.getSharedPreferences().edit().putLong("${UserSession.instance.user.userId}_favoritesForSaleOverlayShown", System.currentTimeMillis()).apply()
			}
		}
	}

	private fun showFavoritesOverlay(state: Boolean) =
		checkReceipts(state)

	override fun start() {
		view.setDebugMenuVisibility(false)
		view.setDrawerItemSelectedListener(this)
		view.setBottomNavigation(if (isNavigating()) 0 else 1)
		view.setBottomTabsFont(R.font.open_sans_regular)
		view.setOnNavBarItemSelectedListener(this)
		view.setOnNavBarItemReselectedListener(this)
	}
}
