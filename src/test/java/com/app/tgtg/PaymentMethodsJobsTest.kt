/*
 * Drives the payment-details screens under Robolectric against the stub server that AppTest
 * provides: saved cards are listed and deleted, vouchers are opened, and voucher codes are
 * redeemed. Each test signs in, seeds the server's checkout store, and marks the device online
 * with goOnline. It then builds each activity from the intent the previous one started, so every
 * step depends on the click before it. Lists are given a size by rowsOf before their rows are
 * read, and confirmation popups are answered through tapPopupButton. Outcomes are checked both on
 * screen and in the data the server stored.
 */
package com.app.tgtg

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.PaymentDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import app.discover.MoreStuffFragment
import com.app.tgtg.activities.SplashActivity
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.AccountDetailsActivity
import android.widget.Button
import android.widget.EditText
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers.addvoucher.AddVoucherActivity
import android.widget.LinearLayout
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers.voucherdetail.VoucherDetailActivity
import kotlinx.serialization.json.jsonObject
import stubserver.StubServer
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class PaymentMethodsJobsTest : AppTest() {

    /**
     * A RecyclerView creates view holders only during layout, and nothing lays out a view here on
     * its own, so findViewHolderForAdapterPosition would return null without this. The width is
     * fixed at 1000 pixels and the height left unspecified, so the list measures to the full
     * height of its rows and each one is bound; the layout then uses that measured height.
     */
    private fun rowsOf(list: RecyclerView): RecyclerView {
        val exactly = android.view.View.MeasureSpec.makeMeasureSpec(1000, android.view.View.MeasureSpec.EXACTLY)
        list.measure(exactly, android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED))
        list.layout(0, 0, 1000, list.measuredHeight)
        return list
    }

    /**
     * Answers a confirmation popup by clicking one of its buttons. The popup is found in the
     * latest popup window recorded on the application's shadow, which is the one the preceding
     * delete click opened.
     */
    private fun tapPopupButton(id: Int) {
        shadowOf(app).latestPopupWindow.contentView.findViewById<android.view.View>(id).performClick()
        waitFor { true }
    }

    /** The device has an internet connection (Robolectric's network has no capabilities of its own). */
    private fun goOnline() {
        // The capabilities are attached to whichever network the manager reports as active, so a
        // check of the active network finds the internet capability.
        val manager = app.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
    }

    @Test
    fun theSavedCardsAreListedAndOneIsDeleted() {
        signIn()
        // signIn leaves one user on the server; single() fails the test if there are none or
        // several.
        val userId = server.users.keys.single()
        // Three cards are stored, two usable and one expired, so the screen should show two rows
        // in the active list and one in the expired list.
        server.checkout.saveCard(userId, "card-1", "1111")
        // A card saved through Braintree is listed, and deleted, like the others.
        server.checkout.saveCard(userId, "card-2", "2222", braintree = true)
        server.checkout.saveCard(userId, "card-3", "3333", expired = true)

        goOnline()
        // From the More tab: the account details row, then its payment methods row.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        main.bottomNav.findViewById<android.view.View>(R.id.item_more).performClick()
        // The fragment transaction from the tab click may still be pending, so pending
        // transactions are executed on each check until the More fragment fills the content frame.
        waitFor { main.supportFragmentManager.executePendingTransactions(); main.supportFragmentManager.findFragmentById(R.id.content_frame) is MoreStuffFragment }
        (main.supportFragmentManager.findFragmentById(R.id.content_frame) as MoreStuffFragment).binding.miAccountDetails.performClick()
        val account = Robolectric.buildActivity(AccountDetailsActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        account.findViewById<android.view.View>(R.id.tvPaymentMethods).performClick()
        // The controller is kept as well as the activity, so the same screen can be paused and
        // resumed at the end.
        val screen = Robolectric.buildActivity(PaymentDetailActivity::class.java, shadowOf(account).nextStartedActivity).setup()
        val activity = screen.get()
        // activeVouchersAdapter here counts the two unexpired cards, and the expired card is
        // counted separately.
        waitFor { activity.activeVouchersAdapter!!.itemCount == 2 }
        assertEquals(1, activity.expiredMethodsAdapter!!.itemCount)
        // The accepted types row: the card.
        assertEquals(1, activity.binding.iconsLayout.childCount)

        // Delete asked, then declined: nothing changes.
        val row = rowsOf(activity.binding.rvPaymentMethods).findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("2222", row.findViewById<TextView>(R.id.tvTitle).text.toString())
        row.findViewById<TextView>(R.id.tvDelete).performClick()
        tapPopupButton(R.id.btnNegative)
        assertEquals(2, activity.activeVouchersAdapter!!.itemCount)
        // The same row view is clicked again; it still holds the second card because the declined
        // delete removed nothing.
        row.findViewById<TextView>(R.id.tvDelete).performClick()
        tapPopupButton(R.id.btnPositive)

        waitFor { activity.activeVouchersAdapter!!.itemCount == 1 }
        // Each stored card is compared by its card_identifier. The JSON string form includes
        // quotes, which trim removes. card-2 is gone, while the expired card-3 is still stored.
        assertEquals(listOf("card-1", "card-3"), server.checkout.savedMethods.getValue(userId).map { it["card_identifier"].toString().trim('"') })

        // The expired card deleted too: none is left, so the More tab no longer flags expired methods.
        rowsOf(activity.binding.rvExpiredPaymentMethods).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tvDelete).performClick()
        tapPopupButton(R.id.btnPositive)
        waitFor { activity.expiredMethodsAdapter!!.itemCount == 0 }
        // The flag is read from the session singleton's settings, which outlive the activity.
        assertEquals(false, session.UserSession.instance.settings.hasExpiredPaymentMethods)

        // Back on the screen while the server cannot be reached: the list stays as it was, and the app runs on.
        val crashes = mutableListOf<Throwable>()
        // Exceptions that reach the current thread's uncaught handler are collected instead of
        // ending the run, so the test can assert afterwards that there were none. The previous
        // handler is put back in finally, whatever happens.
        val handler = Thread.currentThread().uncaughtExceptionHandler
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            // Once the stub server is closed, later requests fail. Resetting ShadowToast clears
            // earlier toasts, so the count below only sees toasts from the resume.
            server.close()
            ShadowToast.reset()
            // Pausing and resuming the same controller makes the screen request its data again, as
            // the toast from the voucher request shows.
            screen.pause().resume()
            // The vouchers, asked just after the methods, say that the server cannot be reached.
            waitFor { ShadowToast.shownToastCount() > 0 }
            // A real sleep gives any request still in flight after the toast 300 milliseconds to
            // fail before the final checks.
            Thread.sleep(300)
            waitFor { true }
        } finally {
            Thread.currentThread().uncaughtExceptionHandler = handler
        }
        assertEquals(emptyList<Throwable>(), crashes)
        // One active card is still listed, so a failed reload keeps the previous list, and the
        // content stays visible.
        assertEquals(1, activity.activeVouchersAdapter!!.itemCount)
        assertEquals(android.view.View.VISIBLE, activity.binding.scrollView.visibility)
    }

    @Test
    fun aVoucherIsOpenedWithItsRegionStoresAndTerms() {
        signIn()
        val userId = server.users.keys.single()
        // Vouchers are stored on the server as raw JSON objects. The active one carries a store
        // whitelist and a terms link, and the expired one has neither.
        server.checkout.vouchers[userId] = mutableListOf(
            StubServer.json.parseToJsonElement("""{"id": "v1", "state": "ACTIVE", "country_id": "DK", "filter_type": "WHITELIST",
                "terms_link": "https://example.com/terms", "stores": [{"name": "Corner Bakery - Harbour"}]}""").jsonObject,
            StubServer.json.parseToJsonElement("""{"id": "v2", "state": "EXPIRED", "country_id": "DK", "filter_type": "NONE"}""").jsonObject)
        goOnline()
        // The payment screen is built directly, with no intent, which skips the navigation used in
        // the first test.
        val payments = Robolectric.buildActivity(PaymentDetailActivity::class.java).setup().get()
        // Only the active voucher is listed.
        waitFor { payments.binding.rvActiveVouchers.adapter!!.itemCount == 1 }
        rowsOf(payments.binding.rvActiveVouchers).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Clicking the row starts the voucher detail screen; its intent is taken from the shadow
        // to build that activity.
        val intent = shadowOf(payments).nextStartedActivity

        val detail = Robolectric.buildActivity(VoucherDetailActivity::class.java, intent).setup().get()
        // storeFilters is set once the voucher's store data has loaded, so the country and store
        // list are read only after that.
        waitFor { detail.storeFilters != null }
        assertEquals("Denmark", detail.findViewById<TextView>(R.id.tvVoucherCountry).text.toString())
        detail.findViewById<TextView>(R.id.tvVoucherStores).performClick()
        // The store list opens as a popup window, found again through the application's shadow.
        val popup = shadowOf(app).latestPopupWindow.contentView
        assertEquals("Corner Bakery - Harbour", (popup.findViewById<LinearLayout>(R.id.llStoreList).getChildAt(0) as TextView).text.toString())
        popup.findViewById<android.view.View>(R.id.ivClose).performClick()

        detail.findViewById<TextView>(R.id.tvVoucherTerms).performClick()
        // The terms open in another activity, which receives the link as the url extra.
        assertEquals("https://example.com/terms", shadowOf(detail).nextStartedActivity.getStringExtra("url"))
    }

    @Test
    fun aVoucherCodeIsAddedAndAWrongCodeIsRefused() {
        signIn()
        // WELCOME is the only code the server knows, and it maps to the voucher that will be
        // added.
        server.checkout.voucherCodes["WELCOME"] = StubServer.json.parseToJsonElement(
            """{"id": "v9", "state": "ACTIVE", "country_id": "DK", "filter_type": "NONE"}""").jsonObject
        goOnline()
        val payments = Robolectric.buildActivity(PaymentDetailActivity::class.java).setup().get()
        payments.binding.clAddVoucher.performClick()
        val add = Robolectric.buildActivity(AddVoucherActivity::class.java, shadowOf(payments).nextStartedActivity).setup().get()
        val code = add.findViewById<EditText>(R.id.textField)
        val error = add.findViewById<TextView>(R.id.tvError)

        // WELCOME1 is not a stored code, so the add fails and the error line appears with the
        // invalid-voucher text.
        code.setText("WELCOME1")
        add.findViewById<Button>(R.id.btnAddVoucher).performClick()
        waitFor { error.visibility == android.view.View.VISIBLE }
        assertEquals(app.getString(R.string.voucher_add_error_invalid_voucher), error.text.toString())
        // Editing the code hides the error at once, before any new request is made.
        code.setText("WELCOME")
        assertEquals(android.view.View.GONE, error.visibility)
        add.findViewById<Button>(R.id.btnAddVoucher).performClick()

        // A successful add finishes the add screen and starts the new voucher's detail screen.
        waitFor { add.isFinishing }
        val detail = Robolectric.buildActivity(VoucherDetailActivity::class.java, shadowOf(add).nextStartedActivity).setup().get()
        waitFor { detail.voucherDetails != null }
        assertEquals(android.view.View.VISIBLE, detail.findViewById<Button>(R.id.btnUseVoucher).visibility)
        // The server now lists v9 as the user's only voucher; ids are JSON strings, so their
        // quotes are trimmed.
        assertEquals(listOf("v9"), server.checkout.vouchers.getValue(server.users.keys.single()).map { it["id"].toString().trim('"') })
    }
}
