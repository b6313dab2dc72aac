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
import app.di.SingletonComponent
import app.network.api.ApiClient
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.Dispatchers
import android.widget.Button
import android.widget.TextView
import com.app.tgtg.activities.checkout.fragments.EmbeddedCheckoutFragment
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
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
        // The store has a second offer: its screen shows both, from the store call, and opens one.
        val bakery = server.catalog.items.getValue("101")
        server.catalog.items["105"] = JsonObject(bakery + ("information" to JsonObject(bakery.getValue("information").jsonObject + ("item_id" to JsonPrimitive("105")))))
        activity.binding.addressView.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(StoreViewActivity::class.java.name, intent.component!!.className)
        val store = Robolectric.buildActivity(StoreViewActivity::class.java, intent).setup().get()
        assertEquals("Corner Bakery - Harbour", store.findViewById<TextView>(R.id.tvStoreName).text.toString())
        val offers = store.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvItemList)
        waitFor { offers.adapter?.itemCount == 2 }
        val manager = app.getSystemService(android.net.ConnectivityManager::class.java)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, org.robolectric.shadows.ShadowNetworkCapabilities.newInstance()
            .also { shadowOf(it).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        offers.apply { measure(0, 0); layout(0, 0, 1000, 2000) }.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals("105", shadowOf(store).nextStartedActivity.getStringExtra("item_id"))
        store.findViewById<android.view.View>(R.id.ibBackContainer).performClick()
        assertTrue(store.isFinishing)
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
        // The payment options step shows once its fade-in ends.
        waitFor { sheet.viewModel.orderId != null && sheet.currentStep == 2 }
        val order = server.orders.getValue(sheet.viewModel.orderId!!)
        assertEquals("RESERVED", order.data["state"]!!.jsonPrimitive.content)
        assertEquals("0", server.catalog.items.getValue("101")["items_available"].toString())

        // Back from the payment options gives the order up: its stock is back.
        sheet.dialog!!.dispatchKeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK))
        waitFor { server.orders.getValue(order.id).data["state"]!!.jsonPrimitive.content == "CANCELLED" }
        assertEquals("1", server.catalog.items.getValue("101")["items_available"].toString())
    }

    /** From the item screen: reserve one without a saved method, pick an option (the first by default), open the payment sheet. */
    private fun openPaymentSheet(activity: ItemViewActivity, option: Int = 0): Pair<EmbeddedCheckoutFragment, androidx.fragment.app.Fragment> {
        val sheet = openCheckout(activity)
        sheet.binding!!.btnAllergensPositive.performClick()
        sheet.binding!!.btnBuy.performClick()
        return sheet to pickOption(activity, sheet, option)
    }

    /** On the payment options step of a reserved order: taps an option (the first by default), which opens the payment sheet. */
    private fun pickOption(activity: androidx.fragment.app.FragmentActivity, sheet: EmbeddedCheckoutFragment, option: Int = 0): androidx.fragment.app.Fragment {
        waitFor { sheet.viewModel.orderId != null && sheet.binding!!.optionList.adapter != null }
        val list = sheet.binding!!.optionList
        val exactly = android.view.View.MeasureSpec.makeMeasureSpec(1000, android.view.View.MeasureSpec.EXACTLY)
        list.measure(exactly, exactly); list.layout(0, 0, 1000, 1000)
        list.findViewHolderForAdapterPosition(option)!!.itemView.performClick()
        waitFor { activity.supportFragmentManager.findFragmentByTag("EmbeddedPaymentFragment")?.view != null }
        return activity.supportFragmentManager.findFragmentByTag("EmbeddedPaymentFragment")!!
    }

    /** From the item screen: reserve one where the checkout offers a method of its own (a saved card, Google Pay): the payment sheet opens with it. */
    private fun reserveWithTheOfferedMethod(activity: ItemViewActivity): Pair<EmbeddedCheckoutFragment, CheckoutFragment> {
        val sheet = openCheckout(activity)
        sheet.binding!!.btnAllergensPositive.performClick()
        sheet.binding!!.btnBuy.performClick()
        waitFor { activity.supportFragmentManager.findFragmentByTag("EmbeddedPaymentFragment")?.view != null }
        return sheet to activity.supportFragmentManager.findFragmentByTag("EmbeddedPaymentFragment") as CheckoutFragment
    }

    /** Types [texts] into the fields of the payment method's input in the sheet, in their order. */
    private fun type(payment: androidx.fragment.app.Fragment, vararg texts: String) {
        fun fields(view: android.view.View): List<android.widget.EditText> = when (view) {
            is android.widget.EditText -> listOf(view)
            is android.view.ViewGroup -> (0 until view.childCount).flatMap { fields(view.getChildAt(it)) }
            else -> emptyList()
        }
        val inputs = fields(payment.requireView().findViewById(R.id.checkoutContainer))
        texts.forEachIndexed { i, text -> inputs[i].setText(text) }
    }

    @Test
    fun aCardPaymentIsDeclinedThenCancelledReservedAgainAndPaidThenCelebrated() {
        signIn()
        val activity = openItem("101")
        val (sheet, payment) = openPaymentSheet(activity)
        val status = payment.requireView().findViewById<TextView>(R.id.tvPaymentStatus)
        val pay = payment.requireView().findViewById<Button>(R.id.btnPay)
        assertTrue((payment as CheckoutFragment).paymentViewModel.paymentState is app.checkout.adyen.AdyenCreditCard)

        // A digit wrong in the card number: the card component refuses it.
        type(payment, "4111 1111 1111 1112", "03/30", "737")
        assertFalse(pay.isEnabled)
        type(payment, "4111 1111 1111 1111")
        assertTrue(pay.isEnabled)
        pay.performClick()
        waitFor { status.text.contains("REFUSED") }
        assertEquals("REFUSED", (payment.paymentViewModel.paymentState as FailWithReason).reason)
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
        // This time the card is kept for later payments.
        type(payment2, "4111 1111 1111 1111", "03/30", "737")
        val container = payment2.requireView().findViewById<android.view.ViewGroup>(R.id.checkoutContainer)
        ((container.getChildAt(0) as android.view.ViewGroup).let { it.getChildAt(it.childCount - 1) } as android.widget.CheckBox).performClick()
        org.robolectric.shadow.api.Shadow.extract<org.robolectric.shadows.ShadowBiometricManager>(app.getSystemService(android.hardware.biometrics.BiometricManager::class.java)).apply {
            setCanAuthenticate(true); setAuthenticatorType(android.hardware.biometrics.BiometricManager.Authenticators.BIOMETRIC_STRONG)
        }
        payment2.requireView().findViewById<Button>(R.id.btnPay).performClick()
        waitFor { paid.data["state"]!!.jsonPrimitive.content == "ACTIVE" }
        // The saved card could be confirmed with biometrics next time: the user declines.
        waitFor { shadowOf(app).latestPopupWindow?.contentView?.findViewById<TextView>(R.id.tvTitle)?.text == app.getString(R.string.checkout_enble_biometrics_title) }
        tapPopupButton(R.id.btnNegative)
        waitFor { !payment2.isAdded }
        assertEquals(listOf("card-p2"), settings.AppSettings2.savedCardIds())
        assertEquals("1111", server.checkout.savedMethods.getValue(server.users.keys.single()).single()["last_four_digits"]!!.jsonPrimitive.content)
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
        // The user cancels the security code: no loading is left over the sheet.
        payment.requireView().findViewById<Button>(R.id.btnPay).performClick()
        (org.robolectric.shadows.ShadowDialog.getLatestDialog() as app.ui.CvcBottomSheet).findViewById<Button>(R.id.btnCancel)!!.performClick()
        assertFalse((payment as CheckoutFragment).loadingPopup?.isShowing == true)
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
    fun anMbWayPaymentLeftWaitingForTheBankAppIsSettledByTheStatusWorker() {
        signIn()
        server.checkout.accept("MBWAY", """{"type":"mbway","name":"MB WAY"}""")
        server.checkout.providerPending = true
        val activity = openItem("101")
        val (sheet, payment) = openPaymentSheet(activity, option = 1)
        val pay = payment.requireView().findViewById<Button>(R.id.btnPay)

        // Eight digits: not a mobile number.
        type(payment, "91234567")
        assertFalse(pay.isEnabled)
        type(payment, "912345678")
        pay.performClick()
        waitFor { activity.supportFragmentManager.findFragmentByTag("WaitForThirdPartyDialog") != null }
        assertTrue((payment as CheckoutFragment).paymentViewModel.paymentState is app.checkout.adyen.AdyenAwaitAction)
        val store = (app.generatedComponent() as SingletonComponent).provideStoreDao()
        assertEquals(1, runBlocking(Dispatchers.IO) { store.pendingPayments.size })

        // The user leaves the app; meanwhile the bank app approves the payment.
        activity.finish()
        server.checkout.providerPending = false
        server.checkout.providerAccepts = true
        val order = server.orders.getValue(sheet.viewModel.orderId!!)
        waitFor { order.data["state"]!!.jsonPrimitive.content == "ACTIVE" && runBlocking(Dispatchers.IO) { store.pendingPayments.isEmpty() } }
    }

    @Test
    fun aBlikPaymentIsReadAgainWhenTheUserComesBackFromTheBankApp() {
        signIn()
        server.checkout.accept("BLIK", """{"type":"blik","name":"BLIK"}""")
        server.checkout.providerPending = true
        val controller = Robolectric.buildActivity(ItemViewActivity::class.java, itemIntent("101")).setup()
        val activity = controller.get()
        waitFor { activity.viewModel.item.value != null }
        val sheet = openCheckout(activity)
        sheet.binding!!.btnAllergensPositive.performClick()
        sheet.binding!!.btnBuy.performClick()
        waitFor { sheet.binding!!.optionList.adapter != null }
        // The payment options show their names.
        val list = sheet.binding!!.optionList.apply { measure(0, 0); layout(0, 0, 1000, 1000) }
        assertEquals(listOf("Card", "BLIK"), (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvTitle).text.toString() })
        val payment = pickOption(activity, sheet, 1)
        val pay = payment.requireView().findViewById<Button>(R.id.btnPay)
        val status = payment.requireView().findViewById<TextView>(R.id.tvPaymentStatus)
        fun waitShows() = activity.supportFragmentManager.findFragmentByTag("WaitForThirdPartyDialog")?.isAdded == true
        fun backFromTheBankApp() {
            controller.pause().stop(); controller.restart().resume()
            waitFor { (activity.supportFragmentManager.findFragmentByTag("EmbeddedPaymentFragment") as CheckoutFragment?)?.paymentViewModel?.statusJob?.isActive != true }
        }

        // Five digits: not a BLIK code. The sheet's header names BLIK and the price.
        type(payment, "77712")
        assertFalse(pay.isEnabled)
        assertEquals(app.getString(R.string.checkout_payment_header, app.getString(R.string.payment_type_blik), "€3.99"), status.text.toString())
        type(payment, "777123")
        pay.performClick()
        waitFor { waitShows() }
        // The bank app refuses: back in the app, the wait closes and the sheet says so.
        server.checkout.providerPending = false
        backFromTheBankApp()
        waitFor { !waitShows() && status.text.contains("REFUSED") }
        // Back closes the sheet: the order is given up and the checkout shows again.
        (payment as CheckoutFragment).dialog!!.dispatchKeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK))
        val refused = server.orders.getValue(sheet.viewModel.orderId!!)
        waitFor { !payment.isAdded && refused.data["state"]!!.jsonPrimitive.content == "CANCELLED" }

        // Reserved and paid again; back before the bank app answered, the wait stays; once it confirmed, the order is paid.
        val again = activity.supportFragmentManager.findFragmentByTag("CHECKOUT") as EmbeddedCheckoutFragment
        waitFor { again.binding?.btnBuy?.isEnabled == true }
        again.binding!!.btnBuy.performClick()
        waitFor { sheet.viewModel.orderId != refused.id && activity.supportFragmentManager.findFragmentByTag("EmbeddedPaymentFragment")?.view != null }
        val payment2 = activity.supportFragmentManager.findFragmentByTag("EmbeddedPaymentFragment")!!
        server.checkout.providerPending = true
        server.checkout.providerAccepts = true
        type(payment2, "777123")
        payment2.requireView().findViewById<Button>(R.id.btnPay).performClick()
        waitFor { waitShows() }
        backFromTheBankApp()
        assertTrue(waitShows())
        server.checkout.providerPending = false
        backFromTheBankApp()
        waitFor { !waitShows() && !payment2.isAdded }
        val order = server.orders.getValue(sheet.viewModel.orderId!!)
        assertEquals("ACTIVE", order.data["state"]!!.jsonPrimitive.content)
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(order.id, shadowOf(activity).nextStartedActivity.getStringExtra("RECEIPT_ID"))
    }

    @Test
    fun anIdealPaymentGoesToTheBanksPageAndIsPaidWhenTheUserComesBack() {
        signIn()
        server.checkout.accept("IDEAL", """{"type":"ideal","name":"iDEAL","issuers":[{"id":"1121","name":"Test Bank"},{"id":"1154","name":"Other Bank"}]}""")
        server.checkout.providerAccepts = true
        val controller = Robolectric.buildActivity(ItemViewActivity::class.java, itemIntent("101")).setup()
        waitFor { controller.get().viewModel.item.value != null }
        val (sheet, payment) = openPaymentSheet(controller.get(), option = 1)
        val pay = payment.requireView().findViewById<Button>(R.id.btnPay)

        assertFalse(pay.isEnabled)
        val banks = payment.requireView().findViewById<android.view.ViewGroup>(R.id.checkoutContainer)
        (((banks.getChildAt(0) as android.view.ViewGroup).getChildAt(0) as android.view.ViewGroup).getChildAt(0)).performClick()
        pay.performClick()
        waitFor { shadowOf(controller.get()).peekNextStartedActivity()?.action == Intent.ACTION_VIEW }
        val bankPage = shadowOf(controller.get()).nextStartedActivity.data!!
        assertEquals(server.url + "bank/p1", bankPage.toString())
        assertTrue((payment as CheckoutFragment).paymentViewModel.paymentState is app.checkout.adyen.RedirectAction)

        // Back from the bank with an answer that is not the bank's: refused, nothing is paid.
        controller.newIntent(Intent(Intent.ACTION_VIEW, android.net.Uri.parse("adyencheckout://com.app.tgtg.itemview?redirectResult=forged")))
        val status = payment.requireView().findViewById<TextView>(R.id.tvPaymentStatus)
        waitFor { status.text.toString() == app.getString(R.string.generic_err_undefined_error) }
        val order = server.orders.getValue(sheet.viewModel.orderId!!)
        assertEquals("RESERVED", order.data["state"]!!.jsonPrimitive.content)
        controller.newIntent(Intent(Intent.ACTION_VIEW, android.net.Uri.parse("adyencheckout://com.app.tgtg.itemview?redirectResult=rr-p1")))
        waitFor { order.data["state"]!!.jsonPrimitive.content == "ACTIVE" && !payment.isAdded }
    }

    @Test
    fun aNewBraintreeCardIsCheckedWith3DSecureAndPaid() {
        signIn()
        server.checkout.accept("CREDITCARD", null, provider = "BRAINTREE")
        server.checkout.providerAccepts = true
        // Two of the item are bought.
        val activity = openItem("101")
        val sheet = openCheckout(activity)
        sheet.binding!!.btnAllergensPositive.performClick()
        sheet.binding!!.ivIncreaseQuantity.performClick()
        val total = sheet.binding!!.priceParts.adapter.let { it.getItem(it.count - 1) as EmbeddedCheckoutFragment.PriceItem }.amount
        assertEquals("€7.98", total)
        sheet.binding!!.btnBuy.performClick()
        val payment = pickOption(activity, sheet, 1)
        assertEquals(server.checkout.braintreeTokens.values.single(), (payment as CheckoutFragment).brainTreeClient!!.authorization)
        val pay = payment.requireView().findViewById<Button>(R.id.btnPay)
        com.braintreepayments.api.CardClient.nonce = "nonce-1111"
        com.braintreepayments.api.BraintreeClient.configuration = "3ds"
        try {
            // An expiry month that does not exist: the card is refused before any payment.
            type(payment, "4111111111111111", "13/30", "123")
            pay.performClick()
            assertTrue(server.checkout.payments.isEmpty())
            type(payment, "4111111111111111", "12/30", "123")
            pay.performClick()
            val order = server.orders.getValue(sheet.viewModel.orderId!!)
            waitFor { order.data["state"]!!.jsonPrimitive.content == "ACTIVE" }
            // The card was checked for the total the checkout showed for two.
            assertEquals(total, "€" + payment.threeDSecureClient!!.requests.single().b)
        } finally {
            com.braintreepayments.api.CardClient.nonce = null
            com.braintreepayments.api.BraintreeClient.configuration = null
        }
    }

    @Test
    fun googlePayPaysWithThePaymentDataOfItsOwnScreen() {
        signIn()
        server.checkout.accept("GOOGLEPAY", """{"type":"paywithgoogle","name":"Google Pay"}""")
        server.checkout.providerAccepts = true
        com.adyen.checkout.googlepay.GooglePayComponent.PROVIDER.available = true
        try {
            // Google Pay is offered and the device has it: reserve goes straight to the payment sheet with it.
            val activity = openItem("101")
            val (sheet, payment) = reserveWithTheOfferedMethod(activity)
            payment.requireView().findViewById<Button>(R.id.btnPay).performClick()
            val googlePay = shadowOf(activity).nextStartedActivityForResult
            assertEquals(1245, googlePay.requestCode)
            shadowOf(activity).receiveResult(googlePay.intent, android.app.Activity.RESULT_OK, Intent().putExtra(
                com.adyen.checkout.googlepay.GooglePayComponent.EXTRA_PAYMENT_DATA, """{"paymentMethodData":{"tokenizationData":{"token":"gp-token-1"}}}"""))
            val order = server.orders.getValue(sheet.viewModel.orderId!!)
            waitFor { order.data["state"]!!.jsonPrimitive.content == "ACTIVE" && !payment.isAdded }
        } finally {
            com.adyen.checkout.googlepay.GooglePayComponent.PROVIDER.available = false
        }
    }

    @Test
    fun payPalThroughBraintreePaysOnceTheBuyerApprovesInItsFlow() {
        signIn()
        server.checkout.accept("PAYPAL", null, provider = "BRAINTREE")
        server.checkout.providerAccepts = true
        val (sheet, payment) = openPaymentSheet(openItem("101"), option = 1)
        val pay = payment.requireView().findViewById<Button>(R.id.btnPay)

        // The buyer cancels PayPal's flow: the sheet says so and nothing is paid.
        pay.performClick()
        assertEquals(app.getString(R.string.generic_err_undefined_error), payment.requireView().findViewById<TextView>(R.id.tvPaymentStatus).text.toString())
        assertTrue(server.checkout.payments.isEmpty())
        com.braintreepayments.api.PayPalClient.approvedNonce = "pp-nonce-1"
        try {
            pay.performClick()
            val order = server.orders.getValue(sheet.viewModel.orderId!!)
            waitFor { order.data["state"]!!.jsonPrimitive.content == "ACTIVE" && !payment.isAdded }
        } finally {
            com.braintreepayments.api.PayPalClient.approvedNonce = null
        }
    }

    @Test
    fun aCardKeptBehindBiometricsPaysNextTimeOnceTheUserConfirms() {
        signIn()
        server.checkout.providerAccepts = true
        org.robolectric.shadow.api.Shadow.extract<org.robolectric.shadows.ShadowBiometricManager>(app.getSystemService(android.hardware.biometrics.BiometricManager::class.java)).apply {
            setCanAuthenticate(true); setAuthenticatorType(android.hardware.biometrics.BiometricManager.Authenticators.BIOMETRIC_STRONG)
        }
        // The device's key store, which Robolectric lacks: BouncyCastle's key store stands for it.
        if (java.security.Security.getProvider("AndroidKeyStore") == null) java.security.Security.addProvider(object : java.security.Provider("AndroidKeyStore", "1.0", "device key store") {
            init { put("KeyStore.AndroidKeyStore", "org.bouncycastle.jcajce.provider.keystore.bc.BcKeyStoreSpi\$Std") }
        })
        // A card payment that keeps the card, and yes to biometrics for it.
        val (_, payment) = openPaymentSheet(openItem("101"))
        type(payment, "4111 1111 1111 1111", "03/30", "737")
        val container = payment.requireView().findViewById<android.view.ViewGroup>(R.id.checkoutContainer)
        ((container.getChildAt(0) as android.view.ViewGroup).let { it.getChildAt(it.childCount - 1) } as android.widget.CheckBox).performClick()
        payment.requireView().findViewById<Button>(R.id.btnPay).performClick()
        waitFor { shadowOf(app).latestPopupWindow?.contentView?.findViewById<TextView>(R.id.tvTitle)?.text == app.getString(R.string.checkout_enble_biometrics_title) }
        tapPopupButton(R.id.btnPositive)
        waitFor { !payment.isAdded }

        // Next time the saved card is the checkout's default: buy opens the payment sheet with it, and pay asks for biometrics.
        val (sheet, payment2) = reserveWithTheOfferedMethod(openItem("102"))
        payment2.requireView().findViewById<Button>(R.id.btnPay).performClick()
        waitFor { org.robolectric.shadows.ShadowBiometricPrompt.getCurrentPrompt() != null }
        // A finger the device does not know: nothing is paid, the prompt stays.
        org.robolectric.shadows.ShadowBiometricPrompt.failCurrentSessionOnce()
        waitFor { true }
        val order = server.orders.getValue(sheet.viewModel.orderId!!)
        assertEquals("RESERVED", order.data["state"]!!.jsonPrimitive.content)
        org.robolectric.shadows.ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        waitFor { order.data["state"]!!.jsonPrimitive.content == "ACTIVE" && !payment2.isAdded }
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
        val payment = pickOption(activity, sheet)
        assertEquals("1", server.orders.getValue(sheet.viewModel.orderId!!).data["quantity"].toString())

        // Paid: the donation's thank-you screen follows.
        server.checkout.providerAccepts = true
        type(payment, "4111 1111 1111 1111", "03/30", "737")
        payment.requireView().findViewById<Button>(R.id.btnPay).performClick()
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(com.app.tgtg.activities.postpurchase.success.donation.DonationSuccessActivity::class.java.name,
            shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun aDonationOpenedByItsItemIdShowsTheItemOnceItArrives() {
        signIn()
        // A slow network: the item's answer takes a second, and the screen does not wait for it.
        ApiClient.latency = 1000
        try {
            val controller = Robolectric.buildActivity(DonationActivity::class.java, Intent(app, DonationActivity::class.java).putExtra("itemId", "102")).setup()
            assertEquals("", controller.get().findViewById<TextView>(R.id.donationTitle).text.toString())
            // Once it arrives the screen is made again with it.
            waitFor { controller.get().findViewById<TextView>(R.id.donationTitle).text.toString() == "Green Grocer - Market Street" }
        } finally {
            ApiClient.latency = 0
        }
    }

    @Test
    fun anItemIsMadeAFavouriteAndUndoneAndShared() {
        signIn()
        val activity = openItem("101")
        val user = server.users.values.single()

        // Frames wait for the clock, so the "added to favourites" bar's time on screen can be watched.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true)
        activity.binding.itemViewFavIcon.performClick()
        waitFor { "101" in user.favorites }
        waitFor { activity.viewModel.item.value!!.favorite }
        // The bar stays a while after its fade-in (a second on), then goes (four seconds on).
        repeat(10) { shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)) }
        assertEquals(android.view.View.VISIBLE, activity.binding.messageBar.visibility)
        repeat(30) { shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)) }
        assertEquals(android.view.View.GONE, activity.binding.messageBar.visibility)
        // Tapped again by mistake: the favourite is taken back.
        activity.binding.itemViewFavIcon.performClick()
        waitFor { user.favorites.isEmpty() }

        activity.binding.ibShareContainer.performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Corner Bakery - Harbour"))
    }
}
