/*
 * Two item-view tests under Robolectric against the stub server: a long description that folds and
 * unfolds, and an expired saved card that is deleted from the checkout's payment options. openItem
 * starts ItemViewActivity with the Discover feed's intent and waits until the view model holds the
 * item. The checkout test goes from the item's reserve button to the CHECKOUT sheet, then through
 * the allergen confirmation and buy to the options list, which must be laid out before its rows
 * can be tapped.
 */
package com.app.tgtg

import android.content.Intent
import android.view.View
import com.app.tgtg.activities.checkout.fragments.EmbeddedCheckoutFragment
import com.app.tgtg.activities.itemview.ItemViewActivity
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class Checkout2JobsTest : AppTest() {

    /** The intent the Discover feed builds when an item is tapped. */
    private fun openItem(itemId: String): ItemViewActivity {
        // The same extras as the Discover feed, so the screen follows the path it takes from
        // there.
        val intent = Intent(app, ItemViewActivity::class.java).putExtra("item_id", itemId).putExtra("enter_from", "discover")
            .putExtra("resumePaymentFlow", false).putExtra("isFromDeeplink", false)
        val activity = Robolectric.buildActivity(ItemViewActivity::class.java, intent).setup().get()
        waitFor { activity.viewModel.item.value != null }
        return activity
    }

    @Test
    fun aLongDescriptionFoldsToFiveLinesUntilTapped() {
        signIn()
        val item = server.catalog.items.getValue("101")
        val information = item.getValue("information").jsonObject
        // Eight lines joined by newlines, more than the five the collapsed view keeps.
        server.catalog.items["101"] = JsonObject(item + ("information" to JsonObject(information +
            ("description" to JsonPrimitive(listOf("Bread", "Rolls", "Croissants", "Buns", "Muffins", "Cakes", "Pies", "Cookies").joinToString("\n"))))))
        val description = openItem("101").binding.descriptionView
        // collapsedLines becomes positive only once the text has been measured, so the fold is
        // checked after that.
        waitFor { description.collapsedLines > 0 }
        assertEquals(5, description.binding.description.maxLines)

        description.performClick()
        // Int.MAX_VALUE lines means no limit after the tap.
        assertEquals(Int.MAX_VALUE, description.binding.description.maxLines)
        assertEquals(View.INVISIBLE, description.binding.expandIndicator.visibility)
    }

    @Test
    fun anExpiredSavedCardPickedInTheCheckoutIsDeletedAndLeavesTheList() {
        signIn()
        // The only saved card, marked expired, belongs to the single signed-in user.
        server.checkout.saveCard(server.users.keys.single(), "card-9", "9999", expired = true)
        val activity = openItem("101")
        activity.binding.btnPositive.performClick()
        // The sheet is found by its tag and may not exist yet, so the cast is nullable inside the
        // wait.
        waitFor { (activity.supportFragmentManager.findFragmentByTag("CHECKOUT") as EmbeddedCheckoutFragment?)?.viewModel?.checkoutLoaded == true }
        val sheet = activity.supportFragmentManager.findFragmentByTag("CHECKOUT") as EmbeddedCheckoutFragment
        // The allergen notice is confirmed first, so buy can go on to the options.
        sheet.binding!!.btnAllergensPositive.performClick()
        sheet.binding!!.btnBuy.performClick()
        waitFor { sheet.binding!!.optionList.adapter != null }
        // The expired card, the saved cards' header, then the card form.
        val list = sheet.binding!!.optionList
        // Three rows: the expired card, the saved cards' header and the card form.
        assertEquals(3, list.adapter!!.itemCount)
        val exactly = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY)
        list.measure(exactly, exactly); list.layout(0, 0, 1000, 1000)
        // Position 0 is the expired card.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        // The card goes, and with it the header of the saved cards.
        waitFor { list.adapter!!.itemCount == 1 }
        // After the deletion, the server keeps an empty list for this user.
        assertEquals(emptyList<Any>(), server.checkout.savedMethods.getValue(server.users.keys.single()))
    }
}
