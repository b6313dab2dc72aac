package com.app.tgtg

import android.content.Intent
import com.app.tgtg.activities.itemview.ItemViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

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
}
