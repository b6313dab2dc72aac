package com.app.tgtg

import android.content.Intent
import app.checkout.adyen.FailWithReason
import app.checkout.adyen.PaymentState
import app.checkout.callbacks.CheckoutFragment
import com.app.tgtg.activities.itemview.ItemViewActivity
import com.app.tgtg.activities.postpurchase.success.purchase.PurchaseSuccessActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import com.app.tgtg.activities.storeview.StoreViewActivity
import com.app.tgtg.activities.donations.DonationActivity
import com.app.tgtg.model.remote.item.response.Item
import stubserver.StubServer
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.di.SingletonComponent
import app.network.api.ApiClient
import com.app.tgtg.activities.checkout.workers.PaymentStatusPolling
import com.app.tgtg.gateway.local.PendingPayment
import com.app.tgtg.model.remote.order.Authorization
import com.app.tgtg.model.remote.order.AuthorizationPayload
import com.app.tgtg.model.remote.order.request.CreatePaymentRequest
import java.util.UUID
import java.util.concurrent.Executor
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.Dispatchers
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import android.widget.Button
import android.widget.TextView
import com.app.tgtg.activities.checkout.fragments.EmbeddedCheckoutFragment
import kotlinx.serialization.json.jsonPrimitive
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CheckoutJobsTest : AppTest() {

    /** The intent the Discover feed builds when an item is tapped. */
    private fun itemIntent(itemId: String) = Intent(app, ItemViewActivity::class.java)
        .putExtra("item_id", itemId).putExtra("enter_from", "discover")
        .putExtra("resumePaymentFlow", false).putExtra("isFromDeeplink", false)

    @Test
    fun itemViewLoadsTheItemAndShowsItsStoreAndPrice() {
        signIn()
        val activity = Robolectric.buildActivity(ItemViewActivity::class.java, itemIntent("101")).setup().get()
        waitFor { activity.viewModel.item.value != null }

        assertEquals("Corner Bakery - Harbour", activity.binding.tvStoreNameTop.text.toString())
        assertTrue(activity.binding.btnPositive.isEnabled)
        val item = activity.viewModel.item.value!!
        assertEquals(utils.TimeUtils.formatInterval(app, item.pickupInterval), activity.binding.pickupTime.text.toString())
        // The in-stock items of the other stores within 3 km show below: the sold-out one does not.
        waitFor { activity.binding.nearByStoresView.visibility == android.view.View.VISIBLE }
        assertEquals(2, (activity.binding.nearByStoresView.getChildAt(0) as androidx.recyclerview.widget.RecyclerView).adapter!!.itemCount)

        activity.binding.descriptionView.allergensLink.performClick()
        assertEquals(app.getString(R.string.allergens_popup_title),
            shadowOf(app).latestPopupWindow.contentView.findViewById<TextView>(R.id.tvTitle).text.toString())
        activity.binding.addressView.performClick()
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(StoreViewActivity::class.java.name, store.component!!.className)
    }

    @Test
    fun aSoldOutItemShowsSoldOutAndCannotBeReserved() {
        signIn()
        // Frames wait, so the favourite tooltip's fade in and out stands still while it is looked at.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true)
        val activity = Robolectric.buildActivity(ItemViewActivity::class.java, itemIntent("103")).setup().get()
        waitFor { activity.viewModel.item.value != null }

        assertEquals(app.getString(R.string.item_stock_sold_out), activity.binding.btnPositive.text.toString())
        assertFalse(activity.binding.btnPositive.isEnabled)
        // A sold-out item that is no favourite suggests making it one, at most once a week.
        assertEquals(android.view.View.VISIBLE, activity.binding.favoriteTooltip.toolTip.visibility)
        val again = Robolectric.buildActivity(ItemViewActivity::class.java, itemIntent("103")).setup().get()
        waitFor { again.viewModel.item.value != null }
        assertEquals(android.view.View.GONE, again.binding.favoriteTooltip.toolTip.visibility)
    }

    /** Taps a button of the popup the app shows last (ConfirmPopupBuilder's layout). */
    private fun tapPopupButton(id: Int) {
        shadowOf(app).latestPopupWindow.contentView.findViewById<android.view.View>(id).performClick()
        waitFor { true }
    }

    private fun openItem(itemId: String): ItemViewActivity {
        val activity = Robolectric.buildActivity(ItemViewActivity::class.java, itemIntent(itemId)).setup().get()
        waitFor { activity.viewModel.item.value != null }
        return activity
    }

    /** Taps reserve on the item screen and waits for the checkout sheet's prices and methods. */
    private fun openCheckout(activity: ItemViewActivity): EmbeddedCheckoutFragment {
        activity.binding.btnPositive.performClick()
        waitFor { (activity.supportFragmentManager.findFragmentByTag("CHECKOUT") as EmbeddedCheckoutFragment?)?.viewModel?.checkoutLoaded == true }
        return activity.supportFragmentManager.findFragmentByTag("CHECKOUT") as EmbeddedCheckoutFragment
    }

    @Test
    fun checkoutReservesTheChosenQuantityAndTheServerRefusesMoreThanIsLeft() {
        signIn()
        val sheet = openCheckout(openItem("101"))
        sheet.binding!!.btnAllergensPositive.performClick()
        repeat(2) { sheet.binding!!.ivIncreaseQuantity.performClick() }
        assertEquals(3, sheet.viewModel.selectedQuantity)
        // Meanwhile another customer buys two of the three.
        server.catalog.take("101", 2)

        sheet.binding!!.btnBuy.performClick()
        waitFor { sheet.viewModel.orderStateEvent.value == true }
        assertTrue(server.orders.isEmpty())
        tapPopupButton(R.id.btnPositive)
        assertTrue(sheet.binding!!.btnBuy.isEnabled)

        repeat(2) { sheet.binding!!.ivDecreaseQuantity.performClick() }
        // The buy button takes one tap a second: the user taps again a moment later.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        sheet.binding!!.btnBuy.performClick()
        waitFor { sheet.viewModel.orderId != null }
        val order = server.orders.getValue(sheet.viewModel.orderId!!)
        assertEquals("RESERVED", order.data["state"]!!.jsonPrimitive.content)
        assertEquals("0", server.catalog.items.getValue("101")["items_available"].toString())
    }

    /** From the item screen: reserve one without a saved method, pick the first option, open the payment sheet. */
    private fun openPaymentSheet(activity: ItemViewActivity): Pair<EmbeddedCheckoutFragment, androidx.fragment.app.Fragment> {
        val sheet = openCheckout(activity)
        sheet.binding!!.btnAllergensPositive.performClick()
        sheet.binding!!.btnBuy.performClick()
        return sheet to pickFirstOption(activity, sheet)
    }

    /** On the payment options step of a reserved order: taps the first option, which opens the payment sheet. */
    private fun pickFirstOption(activity: androidx.fragment.app.FragmentActivity, sheet: EmbeddedCheckoutFragment): androidx.fragment.app.Fragment {
        waitFor { sheet.viewModel.orderId != null && sheet.binding!!.optionList.adapter != null }
        val list = sheet.binding!!.optionList
        val exactly = android.view.View.MeasureSpec.makeMeasureSpec(1000, android.view.View.MeasureSpec.EXACTLY)
        list.measure(exactly, exactly); list.layout(0, 0, 1000, 1000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitFor { activity.supportFragmentManager.findFragmentByTag("EmbeddedPaymentFragment")?.view != null }
        return activity.supportFragmentManager.findFragmentByTag("EmbeddedPaymentFragment")!!
    }

    @Test
    fun aCardPaymentIsDeclinedThenCancelledReservedAgainAndPaidThenCelebrated() {
        signIn()
        val activity = openItem("101")
        val (sheet, payment) = openPaymentSheet(activity)
        val status = payment.requireView().findViewById<TextView>(R.id.tvPaymentStatus)

        payment.requireView().findViewById<Button>(R.id.btnPay).performClick()
        waitFor { status.text.contains("REFUSED") }
        assertEquals("REFUSED", ((payment as CheckoutFragment).paymentViewModel.paymentState as FailWithReason).reason)
        val order = server.orders.getValue(sheet.viewModel.orderId!!)
        assertEquals("RESERVED", order.data["state"]!!.jsonPrimitive.content)

        // Cancelled: the order is given up, its stock is back, and the checkout shows again.
        payment.requireView().findViewById<Button>(R.id.btnCancel).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
        waitFor { order.data["state"]!!.jsonPrimitive.content == "CANCELLED" }
        assertEquals("3", server.catalog.items.getValue("101")["items_available"].toString())
        val again = activity.supportFragmentManager.findFragmentByTag("CHECKOUT") as EmbeddedCheckoutFragment
        waitFor { again.binding?.btnBuy?.isEnabled == true }
        again.binding!!.btnBuy.performClick()
        waitFor { sheet.viewModel.orderId != null && activity.supportFragmentManager.findFragmentByTag("EmbeddedPaymentFragment")?.view != null }
        val paid = server.orders.getValue(sheet.viewModel.orderId!!)
        val payment2 = activity.supportFragmentManager.findFragmentByTag("EmbeddedPaymentFragment") as CheckoutFragment

        server.checkout.providerAccepts = true
        payment2.requireView().findViewById<Button>(R.id.btnPay).performClick()
        waitFor { paid.data["state"]!!.jsonPrimitive.content == "ACTIVE" }
        waitFor { !payment2.isAdded }
        assertEquals(paid.id, (payment2.paymentViewModel.paymentState as PaymentState.SuccessState).orderId)
        // The paid order goes on to its success screen.
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val success = shadowOf(activity).nextStartedActivity
        assertEquals(PurchaseSuccessActivity::class.java.name, success.component!!.className)
        assertEquals(paid.id, success.getStringExtra("RECEIPT_ID"))
        assertEquals("CANCELLED", order.data["state"]!!.jsonPrimitive.content)
    }

    @Test
    fun aCardSavedWithBraintreePaysOnceItsSecurityCodeIsEnteredAgain() {
        signIn()
        server.checkout.saveCard(server.users.keys.single(), "bt-1", "4242", braintree = true)
        server.checkout.providerAccepts = true
        val (sheet, payment) = openPaymentSheet(openItem("101"))
        payment.requireView().findViewById<Button>(R.id.btnPay).performClick()
        val cvcSheet = org.robolectric.shadows.ShadowDialog.getLatestDialog() as app.ui.CvcBottomSheet
        val cvc = cvcSheet.findViewById<android.widget.EditText>(R.id.cvcInputField)!!
        val pay = cvcSheet.findViewById<Button>(R.id.btnPay)!!

        // Two digits only: the code is too short to pay with.
        cvc.setText("12")
        assertFalse(pay.isEnabled)
        cvc.setText("123")
        com.braintreepayments.api.CardClient.nonce = "nonce-4242"
        try {
            pay.performClick()
            val order = server.orders.getValue(sheet.viewModel.orderId!!)
            waitFor { order.data["state"]!!.jsonPrimitive.content == "ACTIVE" }
        } finally {
            com.braintreepayments.api.CardClient.nonce = null
        }
    }

    @Test
    fun theStatusWorkerSettlesAPaymentThatWasLeftPending() {
        signIn()
        server.checkout.providerAccepts = true
        val order = server.addOrder(server.users.keys.single(), "102", 1)
        order.data = JsonObject(order.data + ("state" to JsonPrimitive("RESERVED")))
        val paid = runBlocking {
            ApiClient(true, true).apiService.payOrder(order.id, CreatePaymentRequest(Authorization("ADYEN", AuthorizationPayload())))
        }
        val component = app.generatedComponent() as SingletonComponent
        // The app stopped while the payment was waiting: it is left among the pending payments.
        runBlocking(Dispatchers.IO) { component.provideStoreDao().addPendingPayment(PendingPayment(paid.paymentId!!, order.id)) }

        val direct = Executor { it.run() }
        val params = WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0,
            direct, WorkManagerTaskExecutor(direct), app.workerFactory, { _, _, _ -> SettableFuture.create() }, { _, _, _ -> SettableFuture.create() })
        val worker = app.workerFactory.createWorker(app, PaymentStatusPolling::class.java.name, params) as PaymentStatusPolling

        assertTrue(worker.doWork() is ListenableWorker.Result.Success)
        assertTrue(runBlocking(Dispatchers.IO) { component.provideStoreDao().pendingPayments.isEmpty() })
        assertEquals("ACTIVE", order.data["state"]!!.jsonPrimitive.content)
    }

    @Test
    fun theWaitForAThirdPartyCanBeCancelledAndThePaymentSheetCloses() {
        signIn()
        server.checkout.providerPending = true
        val activity = openItem("101")
        val (_, payment) = openPaymentSheet(activity)
        payment.requireView().findViewById<Button>(R.id.btnPay).performClick()
        waitFor { activity.supportFragmentManager.findFragmentByTag("WaitForThirdPartyDialog")?.view != null }
        val wait = activity.supportFragmentManager.findFragmentByTag("WaitForThirdPartyDialog")!!

        // First the user keeps waiting, then cancels.
        wait.requireView().findViewById<Button>(R.id.btnCancel).performClick()
        tapPopupButton(R.id.btnPositive)
        assertTrue(wait.isAdded)
        wait.requireView().findViewById<Button>(R.id.btnCancel).performClick()
        tapPopupButton(R.id.btnNegative)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600))

        waitFor { !wait.isAdded && !payment.isAdded }
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
        // The order is given up and its stock is back.
        waitFor { server.orders.values.single().data["state"]!!.jsonPrimitive.content == "CANCELLED" }
        assertEquals("3", server.catalog.items.getValue("101")["items_available"].toString())
    }

    @Test
    fun aDonationFromTheDiscoverRowGoesThroughTheSameCheckout() {
        signIn()
        val item = StubServer.json.decodeFromString(Item.serializer(), server.catalog.items.getValue("102").toString())
        // The intent the Discover donation row builds.
        val intent = Intent(app, DonationActivity::class.java).putExtra("donation", item)
        val activity = Robolectric.buildActivity(DonationActivity::class.java, intent).setup().get()
        activity.findViewById<Button>(R.id.btnPositive).performClick()
        waitFor { (activity.supportFragmentManager.findFragmentByTag("CHECKOUT") as EmbeddedCheckoutFragment?)?.viewModel?.checkoutLoaded == true }
        val sheet = activity.supportFragmentManager.findFragmentByTag("CHECKOUT") as EmbeddedCheckoutFragment

        // Two are asked for, one is left: the amount stays at one.
        sheet.binding!!.donationTwo.performClick()
        assertEquals(1, sheet.viewModel.selectedQuantity)
        sheet.binding!!.btnBuy.performClick()
        val payment = pickFirstOption(activity, sheet)
        assertEquals("1", server.orders.getValue(sheet.viewModel.orderId!!).data["quantity"].toString())

        // Paid: the donation's thank-you screen follows.
        server.checkout.providerAccepts = true
        payment.requireView().findViewById<Button>(R.id.btnPay).performClick()
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(com.app.tgtg.activities.postpurchase.success.donation.DonationSuccessActivity::class.java.name,
            shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun anItemIsMadeAFavouriteAndUndoneAndShared() {
        signIn()
        val activity = openItem("101")
        val user = server.users.values.single()

        activity.binding.itemViewFavIcon.performClick()
        waitFor { "101" in user.favorites }
        waitFor { activity.viewModel.item.value!!.favorite }
        // Tapped again by mistake: the favourite is taken back.
        activity.binding.itemViewFavIcon.performClick()
        waitFor { user.favorites.isEmpty() }

        activity.binding.ibShareContainer.performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Corner Bakery - Harbour"))
    }
}
