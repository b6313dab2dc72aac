/*
 * Declares the navigation calls the main screen uses: one method per screen it can open, fragment
 * lookup and display keyed by tag, and attachView, which hands the navigator its MainView.
 */
package app.main

import com.app.tgtg.model.local.StoreFilter
import com.app.tgtg.model.remote.Order
import com.app.tgtg.model.remote.voucher.response.VoucherDetails
import app.discover.BaseFragment

interface MainNavigator {
    fun openServerMessage()
    /** Hides the screen's loading view. */
    fun hideProgress()
    fun openOrderList()
    fun openOrderListInactive()
    fun openOptInNewsletter()
    fun openLocationPicker()
    fun openPostPurchaseImpact()
    fun openEmailPrompt()
    fun openEmailExplanation()
    fun openDrareFen()
    fun openPhoneExplanation()
    fun openOptInPush()
    fun currentScreenName(): String
    fun openFilter(filter: StoreFilter)
    fun attachView(view: MainView)
    fun openOrder(order: Order)
    fun openVoucher(voucher: VoucherDetails)
    /**
     * Non-null, unlike findFragment, which returns null when no fragment carries the tag.
     */
    val currentFragment: BaseFragment
    fun findFragment(tag: String): BaseFragment?
    fun showFragment(fragment: BaseFragment)
}
