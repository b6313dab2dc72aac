/*
 * Drives two account flows end to end against the test server: a contact-us ticket about an order
 * with an attached picture and a refund choice, and unlocking then removing a hidden store by
 * code. Both tests sign in, set the session user directly, then reach the More tab through
 * openMoreTab, which starts the splash screen and hands its started intent to a MainActivity. Each
 * later screen is built from the previous screen's next started intent, so it can only be built
 * after the click that started it. Asynchronous work is awaited with waitFor, and checks read the
 * server's recorded uploads, tickets and unlocked stores.
 */
package com.app.tgtg

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.discover.MoreStuffFragment
import com.app.tgtg.activities.SplashActivity
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.ProfileActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.hiddenstores.HiddenStoresActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.hiddenstores.unlock.UnlockHiddenStoreActivity
import com.app.tgtg.activities.tabmorestuff.contactus.ContactUsActivity
import com.app.tgtg.model.remote.UserData
import java.io.File
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class Account3JobsTest : AppTest() {

    /**
     * Returns the main screen together with the More fragment it shows. The wait loop runs pending
     * fragment transactions on every poll because the tab switch may still be queued, and
     * findFragmentById would then return the old tab.
     */
    private fun openMoreTab(): Pair<MainActivity, MoreStuffFragment> {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // peekNextStartedActivity leaves the intent in place, so the next line can still take it
        // with nextStartedActivity.
        waitFor { shadowOf(splash).peekNextStartedActivity() != null }
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        main.bottomNav.findViewById<View>(R.id.item_more).performClick()
        waitFor { main.supportFragmentManager.executePendingTransactions(); main.supportFragmentManager.findFragmentById(R.id.content_frame) is MoreStuffFragment }
        return main to main.supportFragmentManager.findFragmentById(R.id.content_frame) as MoreStuffFragment
    }

    /**
     * Simulates the attach picker: the attach click must start an activity for a result, and that
     * intent then gets RESULT_OK with the file's URI as data, as a picker returning that file
     * would. If the click started nothing for a result, the call fails.
     */
    private fun ContactUsActivity.pick(file: File) {
        findViewById<View>(R.id.btnAttach).performClick()
        shadowOf(this).receiveResult(shadowOf(this).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

    @Test
    fun contactUsSendsATicketAboutAnOrderWithAPictureThenTheRefundChoice() {
        signIn()
        // single() fails unless signIn left exactly one user on the server.
        val userId = server.users.keys.single()
        // The ticket must name this order; its id is compared with the ticket's order_id below.
        val order = server.addOrder(userId, "101", 1)
        // The email set here is the one expected in the popup after the refund choice.
        session.UserSession.instance.currentUser = UserData(userId = userId, email = "ann@example.com")
        val (main, more) = openMoreTab()
        // The click on storeSignUp starts the contact screen, which is built next from the main
        // screen's started intent.
        more.binding.storeSignUp.performClick()
        val contact = Robolectric.buildActivity(ContactUsActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()

        // The order problem: the user's receipts, then the order, then what went wrong.
        val rows = contact.findViewById<LinearLayout>(R.id.rows)
        rows.getChildAt(0).performClick()
        // The receipts load asynchronously, and each step replaces the rows, so the first row must
        // show the order's store before it is tapped.
        waitFor { rows.childCount > 0 && (rows.getChildAt(0) as TextView).text == "Corner Bakery - Harbour" }
        rows.getChildAt(0).performClick()
        rows.getChildAt(0).performClick()

        // A file that is not a picture is refused; a PNG picture is uploaded.
        contact.pick(File.createTempFile("note", ".png").apply { writeText("not a picture") })
        // Both files end in .png and differ only in content, so this refusal comes from the
        // content, not the name.
        assertEquals(View.VISIBLE, contact.findViewById<View>(R.id.tvError).visibility)
        // A refused file never reaches the server.
        assertTrue(server.support.uploads.isEmpty())
        // The bytes written as the accepted picture; only their content sets this file apart from
        // the refused one.
        val png = byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10, 0, 0, 0, 13)
        contact.pick(File.createTempFile("photo", ".png").apply { writeBytes(png) })
        // The upload runs asynchronously, so the test waits for the server to record exactly one.
        waitFor { server.support.uploads.size == 1 }
        // The valid upload hides the earlier error.
        assertEquals(View.GONE, contact.findViewById<View>(R.id.tvError).visibility)

        contact.findViewById<EditText>(R.id.etMessage).setText("Two rolls were missing")
        contact.findViewById<View>(R.id.btnSend).performClick()
        // The refund choice appears only after the send has completed, so by then the ticket
        // exists on the server.
        waitFor { contact.findViewById<View>(R.id.refundChoice).visibility == View.VISIBLE }
        // single() also proves that exactly one ticket was created.
        val ticket = server.support.tickets.values.single()
        assertEquals("Items were missing", ticket.data.getValue("subject").jsonPrimitive.content)
        assertEquals(order.id, ticket.data.getValue("order_id").jsonPrimitive.content)
        // The ticket refers to the picture by the key the server gave the upload, as a one-element
        // files array.
        assertEquals(server.support.uploads.keys.single(), ticket.data.getValue("files").jsonArray.single().jsonPrimitive.content)

        contact.findViewById<View>(R.id.btnRefund).performClick()
        // The choice stored on the ticket and the popup are awaited together, since either may
        // land later.
        waitFor { ticket.refundChoice == "REFUND" && shadowOf(app).latestPopupWindow?.isShowing == true }
        // The popup's email field is filled from the session user set at the start.
        assertEquals("ann@example.com", shadowOf(app).latestPopupWindow.contentView.findViewById<TextView>(R.id.emailField).text.toString())
    }

    /**
     * Measures and lays out the list at a fixed 1080 by 2000 pixels so the RecyclerView creates
     * its rows; without a layout pass it has no children. Returns the first row, so the list must
     * hold at least one item.
     */
    private fun HiddenStoresActivity.row(): View {
        binding.list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        binding.list.layout(0, 0, 1080, 2000)
        return binding.list.getChildAt(0)
    }

    @Test
    fun aStoreCodeUnlocksAHiddenStoreWhichCanBeRemovedAgain() {
        signIn()
        val userId = server.users.keys.single()
        session.UserSession.instance.currentUser = UserData(userId = userId, email = "ann@example.com")
        val (main, more) = openMoreTab()
        more.binding.miProfile.performClick()
        val profile = Robolectric.buildActivity(ProfileActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        profile.binding.miUnlockedStores.performClick()
        val hidden = Robolectric.buildActivity(HiddenStoresActivity::class.java, shadowOf(profile).nextStartedActivity).setup().get()
        // The user starts with no unlocked stores, so the empty text shows once the list has
        // loaded.
        waitFor { hidden.binding.emptyText.visibility == View.VISIBLE }

        // A wrong code is refused; the store's code unlocks it and the screen closes.
        hidden.binding.unlockButton.performClick()
        // Kept because its intent is needed later to hand the unlock screen's result back to the
        // list.
        val started = shadowOf(hidden).nextStartedActivityForResult
        val unlock = Robolectric.buildActivity(UnlockHiddenStoreActivity::class.java, started.intent).setup().get()
        unlock.findViewById<EditText>(R.id.etCode).setText("CANTEEN-1")
        unlock.findViewById<View>(R.id.btnUnlock).performClick()
        // A rejected code shows the error and leaves the screen open.
        waitFor { unlock.findViewById<View>(R.id.tvError).visibility == View.VISIBLE }
        // isNullOrEmpty also passes when the server holds no entry at all for the user.
        assertTrue(server.hiddenStores.unlocked[userId].isNullOrEmpty())
        unlock.findViewById<EditText>(R.id.etCode).setText("CANTEEN-7")
        unlock.findViewById<View>(R.id.btnUnlock).performClick()
        waitFor { unlock.isFinishing }
        // The accepted code unlocked exactly the store with id "31".
        assertEquals(setOf("31"), server.hiddenStores.unlocked[userId])

        // Back on the list, the unlocked store shows; in edit mode its row removes it, after asking.
        shadowOf(hidden).receiveResult(started.intent, shadowOf(unlock).resultCode, shadowOf(unlock).resultIntent)
        // The list reloads on the result and now holds the one unlocked store.
        waitFor { hidden.adapter.itemCount == 1 }
        assertEquals(View.GONE, hidden.binding.emptyText.visibility)
        // The remove button is used in edit mode, so edit mode is switched on first.
        hidden.binding.toolbar.editButton.performClick()
        hidden.row().findViewById<View>(R.id.btnRemove).performClick()
        // The removal waits for this confirmation; the positive button gives it.
        shadowOf(app).latestPopupWindow.contentView.findViewById<Button>(R.id.btnPositive).performClick()
        // getValue needs the user's entry, which the unlock created; both the server's set and the
        // list must be empty.
        waitFor { server.hiddenStores.unlocked.getValue(userId).isEmpty() && hidden.adapter.itemCount == 0 }
    }
}
