/*
 * Carries out MainNavigator for MainActivity. Each open method builds an Intent with string-keyed
 * extras and starts the target activity, using a request code where the result must return to the
 * activity's onActivityResult, then sets the enter and exit animations. Fragment navigation goes
 * through the activity's supportFragmentManager, and each fragment is tagged with its
 * currentScreen.name. The companion's currentScreen ties these together: showFragment sets it, and
 * currentFragment and currentScreenName read it.
 */
package app.main

import android.content.Intent
import androidx.fragment.app.Fragment
import com.app.tgtg.R
import com.app.tgtg.activities.ServerMessageActivity
import com.app.tgtg.activities.filter.FilterActivity
import com.app.tgtg.activities.locationpicker.LocationPickerActivity
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.activities.optin.OptInActivity
import com.app.tgtg.activities.orderview.OrderActivity
import com.app.tgtg.activities.postpurchase.email.EmailPromptActivity
import com.app.tgtg.activities.postpurchase.emailexplanation.EmailExplanationActivity
import com.app.tgtg.activities.postpurchase.phone.PhonePromptActivity
import com.app.tgtg.activities.postpurchase.phoneexplanation.PhoneExplanationActivity
import com.app.tgtg.activities.postpurchase.success.impact.PostPurchaseImpactActivity
import com.app.tgtg.activities.tabmorestuff.orders.ui.OrderListView
import com.app.tgtg.model.local.StoreFilter
import com.app.tgtg.model.remote.Order
import com.app.tgtg.model.remote.voucher.response.VoucherDetails
import utils.StringUtils2
import common.TabType
import session.AppConfig
import navigation.VoucherNavigator
import optin.OptInContext
import app.discover.BaseFragment

class MainNavigatorImpl(val activity: MainActivity) : MainNavigator {

    @JvmField var presenter: MainView? = null
    /**
     * BLOCK_APP is read from AppConfig.instance when the intent is built, and startActivity is
     * used, so no result comes back here.
     */
    override fun openServerMessage() {
        val i = Intent(activity, ServerMessageActivity::class.java)
        i.putExtra("MESSAGE_URL", "https://google.com/")
        i.putExtra("BLOCK_APP", AppConfig.instance.blockApp)
        activity.startActivity(i)
    }

    /**
     * Request code 1000 is shared with openOrderListInactive, so a result handler cannot tell the
     * two launches apart by code alone.
     */
    override fun openOrderList() {
        activity.startActivityForResult(
            Intent(activity, OrderListView::class.java),
            1000
        )
        activity.overridePendingTransition(
            R.anim.slide_in_from_right_to_left,
            R.anim.slide_out_from_right_to_left
        )
    }

    /**
     * The picker's result returns under request code 1212; stay as the exit animation leaves this
     * screen in place while the picker slides up.
     */
    override fun openLocationPicker() {
        val i = Intent(activity, LocationPickerActivity::class.java)
        i.putExtra("IS_ONBOARDING", false)
        activity.startActivityForResult(i, 1212)
        activity.overridePendingTransition(R.anim.slide_in_from_bottom_to_top, R.anim.stay)
    }

    override fun hideProgress() {
        activity.bottomNav.hideLoading()
    }

    override fun attachView(view: MainView) {
        this.presenter = view
    }

    /**
     * The filter travels as whatever filter.asExtra() yields under the key filter, and the result
     * returns under request code 654.
     */
    override fun openFilter(filter: StoreFilter) {
        val i = Intent(activity, FilterActivity::class.java)
        i.putExtra("filter", filter.asExtra())
        activity.startActivityForResult(i, 654)
        activity.overridePendingTransition(R.anim.slide_in_from_bottom_to_top, R.anim.stay)
    }

    /**
     * Same screen and request code as openOrderList; the only difference is startOnInactive set to
     * true.
     */
    override fun openOrderListInactive() {
        val i = Intent(activity, OrderListView::class.java)
        i.putExtra("startOnInactive", true)
        activity.startActivityForResult(i, 1000)
        activity.overridePendingTransition(
            R.anim.slide_in_from_right_to_left,
            R.anim.slide_out_from_right_to_left
        )
    }


    /**
     * Only the order's id is passed, under ORDERID, not the Order itself; the result returns under
     * request code 333.
     */
    override fun openOrder(order: Order) {
        val i = Intent(activity, OrderActivity::class.java)
        i.putExtra("ORDERID", order.orderId)
        activity.startActivityForResult(i, 333)
        activity.overridePendingTransition(
            R.anim.slide_in_from_right_to_left,
            R.anim.slide_out_from_right_to_left
        )
    }

    override fun openVoucher(voucher: VoucherDetails) {
        VoucherNavigator.openVoucherDetails(activity, voucher, true, false)
        activity.overridePendingTransition(
            R.anim.slide_in_from_right_to_left,
            R.anim.slide_out_from_right_to_left
        )
    }

    /**
     * Looks up the fragment tagged with currentScreen.name. For example, after showFragment with a
     * fragment whose currentScreen is BROWSE, this returns that fragment once the transaction has
     * run. A tagged fragment that is not a BaseFragment makes the cast throw ClassCastException.
     */
    override val currentFragment: BaseFragment
        get() {
            var fragment =
                activity.supportFragmentManager.findFragmentByTag(currentScreen.name) as BaseFragment?
            if (fragment == null) {
                val fragments: List<Fragment> = activity.supportFragmentManager.fragments
                // One line per attached fragment, so the report shows what the manager held when
                // the lookup missed.
                val sb = StringBuilder()
                for (f in fragments) {
                    sb.append(f.toString()).append("\n")
                }
                // The miss is passed to StringUtils2.reportError rather than thrown here, and the
                // getter carries on.
                StringUtils2.reportError(NullPointerException("MainNavigator.getCurrentFragment() gave a null fragment with tag %s while these fragments were available {\n%s\n}"
                    .format(currentScreen.name, sb.toString())))

                // The fallback keeps the getter's non-null type on a miss.
                fragment = activity.createFragment(currentScreen)
            }
            return fragment
        }

    /**
     * Unlike currentFragment, a miss here returns null with no report and no fallback.
     */
    override fun findFragment(tag: String): BaseFragment? {
        return activity.supportFragmentManager.findFragmentByTag(tag) as BaseFragment?
    }

    override fun showFragment(fragment: BaseFragment) {
        val fm = activity.supportFragmentManager
        val ft = fm.beginTransaction()

        // Over My Store the new fragment is added, so the store page stays; otherwise it replaces the shown one
        if (currentScreen == TabType.MY_STORE) {
            ft
                .add(
                    R.id.content_frame,
                    fragment,
                    fragment.currentScreen.name
                )
        } else {
            ft
                .replace(
                    R.id.content_frame,
                    fragment,
                    fragment.currentScreen.name
                )
        }
        // currentScreen changes at once, but commit only schedules the transaction. Until it runs,
        // currentFragment can miss the new tag and take its reporting fallback.
        currentScreen = fragment.currentScreen
        val runnable = MultiTaskRunnable(this, fragment, 0)
        // runOnCommit must be registered before commit and holds the runnable back until the
        // transaction has been committed; it also requires that the transaction is not added to
        // the back stack.
        ft.runOnCommit(runnable)
        // commit, unlike commitAllowingStateLoss, throws IllegalStateException once the activity
        // has saved its state.
        ft.commit()
    }

    /**
     * Reads the shared companion value, so it reflects the last showFragment call even before that
     * transaction has run.
     */
    override fun currentScreenName(): String = currentScreen.name


    override fun openPostPurchaseImpact() {
        val i: Intent = Intent(activity, PostPurchaseImpactActivity::class.java)
            .putExtra("RECEIPT_ID", "145dfsf8sdf51")
            .putExtra("SHARING_URL", "www.google.com")
            .putStringArrayListExtra("DESTINATIONS", arrayListOf())
        activity.startActivity(i)
        activity.overridePendingTransition(
            R.anim.slide_in_from_right_to_left,
            R.anim.slide_out_from_right_to_left
        )
    }

    /**
     * currentScreen lives in the companion, so every instance reads and writes the same value. It
     * is BROWSE until the first showFragment.
     */
    companion object {
        var currentScreen = TabType.BROWSE
    }

    /**
     * The four post-purchase prompt methods build the same intent shape: a one-element
     * DESTINATIONS list plus literal RECEIPT_ID and STORE_NAME values. Only the target activity
     * and the DESTINATIONS entry differ.
     */
    override fun openEmailPrompt() {
        val i: Intent = Intent(activity, EmailPromptActivity::class.java)
            .putStringArrayListExtra(
                "DESTINATIONS",
                arrayListOf("EmailPromptActivity")
            )
            .putExtra("RECEIPT_ID", "receiptId")
            .putExtra("STORE_NAME", "storeName")
        activity.startActivity(i)
        activity.overridePendingTransition(
            R.anim.slide_in_from_right_to_left,
            R.anim.slide_out_from_right_to_left
        )
    }

    override fun openEmailExplanation() {
        val i: Intent = Intent(activity, EmailExplanationActivity::class.java)
            .putStringArrayListExtra(
                "DESTINATIONS",
                arrayListOf("EMAIL_EXPLANATION")
            )
            .putExtra("RECEIPT_ID", "receiptId")
            .putExtra("STORE_NAME", "storeName")
        activity.startActivity(i)
        activity.overridePendingTransition(
            R.anim.slide_in_from_right_to_left,
            R.anim.slide_out_from_right_to_left
        )
    }

    override fun openDrareFen() {
        val i: Intent = Intent(activity, PhonePromptActivity::class.java)
            .putStringArrayListExtra(
                "DESTINATIONS",
                arrayListOf("PhonePromptActivity")
            )
            .putExtra("RECEIPT_ID", "receiptId")
            .putExtra("STORE_NAME", "storeName")
        activity.startActivity(i)
        activity.overridePendingTransition(
            R.anim.slide_in_from_right_to_left,
            R.anim.slide_out_from_right_to_left
        )
    }

    override fun openPhoneExplanation() {
        val i: Intent = Intent(activity, PhoneExplanationActivity::class.java)
            .putStringArrayListExtra(
                "DESTINATIONS",
                arrayListOf("PHONE_EXPLANATION")
            )
            .putExtra("RECEIPT_ID", "receiptId")
            .putExtra("STORE_NAME", "storeName")
        activity.startActivity(i)
        activity.overridePendingTransition(
            R.anim.slide_in_from_right_to_left,
            R.anim.slide_out_from_right_to_left
        )
    }

    /**
     * Both opt-in methods open OptInActivity with OPT_IN_CONTEXT REOPTIN and differ only in
     * OPT_IN_TYPE, newsletter here and push below.
     */
    override fun openOptInNewsletter() {
        val i = Intent(activity, OptInActivity::class.java)
        i.putExtra("OPT_IN_TYPE", "newsletter")
        i.putExtra("OPT_IN_CONTEXT", OptInContext.REOPTIN)
        activity.startActivity(i)
        activity.overridePendingTransition(R.anim.slide_in_from_bottom_to_top, R.anim.stay)
    }

    override fun openOptInPush() {
        val i = Intent(activity, OptInActivity::class.java)
        i.putExtra("OPT_IN_TYPE", "push")
        i.putExtra("OPT_IN_CONTEXT", OptInContext.REOPTIN)
        activity.startActivity(i)
        activity.overridePendingTransition(R.anim.slide_in_from_bottom_to_top, R.anim.stay)
    }
}
