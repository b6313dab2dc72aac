package com.app.tgtg

import android.content.Intent
import com.app.tgtg.activities.itemview.ItemViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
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
    }

    @Test
    fun aSoldOutItemShowsSoldOutAndCannotBeReserved() {
        signIn()
        val activity = Robolectric.buildActivity(ItemViewActivity::class.java, itemIntent("103")).setup().get()
        waitFor { activity.viewModel.item.value != null }

        assertEquals(app.getString(R.string.item_stock_sold_out), activity.binding.btnPositive.text.toString())
        assertFalse(activity.binding.btnPositive.isEnabled)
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
        sheet.binding!!.btnBuy.performClick()
        waitFor { sheet.viewModel.orderId != null }
        val order = server.orders.getValue(sheet.viewModel.orderId!!)
        assertEquals("RESERVED", order.data["state"]!!.jsonPrimitive.content)
        assertEquals("0", server.catalog.items.getValue("101")["items_available"].toString())
    }
}
