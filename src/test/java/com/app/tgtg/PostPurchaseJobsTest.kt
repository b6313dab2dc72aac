/*
 * Covers the screens shown after a purchase under Robolectric: the success screen, the impact
 * counter, and the phone, email and order-confirmation prompts. The success screen counts the bags
 * into the saved impact and offers share buttons for the apps that are installed. signedInUser
 * signs in on the stub server and also puts a matching UserData into the session singleton, which
 * these screens read. The DESTINATIONS string list in the intent decides which screen follows a
 * success screen or prompt, so each test builds the next activity from the intent the previous one
 * started. Installed apps are faked by adding packages and resolve entries to the shadow package
 * manager before the screen is built, because the share buttons already exist right after setup.
 */
package com.app.tgtg

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import com.app.tgtg.activities.postpurchase.emailexplanation.EmailExplanationActivity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.app.tgtg.activities.postpurchase.email.EmailPromptActivity
import com.app.tgtg.activities.postpurchase.phone.PhonePromptActivity
import kotlinx.serialization.json.jsonPrimitive
import com.app.tgtg.activities.postpurchase.success.impact.PostPurchaseImpactActivity
import com.app.tgtg.model.remote.user.response.Impact
import com.robinhood.ticker.TickerView
import java.time.Duration
import com.app.tgtg.activities.postpurchase.success.purchase.PurchaseSuccessActivity
import com.app.tgtg.model.remote.UserData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import session.UserSession
import settings.AppSettings2

@RunWith(RobolectricTestRunner::class)
class PostPurchaseJobsTest : AppTest() {

    /**
     * Signs in, then sets the session's current user to one with the server user's id and an
     * email, so screens that read the session see a known account. It returns that id for seeding
     * orders.
     */
    private fun signedInUser(): String {
        signIn()
        val user = server.users.values.single()
        UserSession.instance.currentUser = UserData(userId = user.id, email = "ann@example.com")
        return user.id
    }

    @Test
    fun aPurchaseIsCelebratedCountedAndSharedToOtherApps() {
        // An order of two bags is added on the server, and the intent below also passes a quantity
        // of 2.
        val order = server.addOrder(signedInUser(), "101", 2)
        // Only this one app package is installed, so just one app-specific share button is built,
        // alongside the other-apps button.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.twitter.android" })
        // An empty DESTINATIONS list means no screen follows the celebration, so finishing it only
        // closes it.
        val intent = Intent(app, PurchaseSuccessActivity::class.java).putExtra("RECEIPT_ID", order.id).putExtra("QUANTITY", 2)
            .putExtra("SHARE_URL", "https://example.com/share/${order.id}").putStringArrayListExtra("DESTINATIONS", arrayListOf())

        val screen = Robolectric.buildActivity(PurchaseSuccessActivity::class.java, intent).setup().get()

        // Setting up the screen alone has already counted the two bags into the saved impact.
        assertEquals(2, AppSettings2.loadImpact().magicBagCount)
        val buttons = screen.findViewById<LinearLayout>(R.id.sharingLayout)
        // Twitter is installed, Facebook, Instagram and Snapchat are not; "other apps" comes last.
        assertEquals(2, buttons.childCount)
        buttons.getChildAt(0).performClick()
        // The share starts its activity asynchronously, so the test waits until one is recorded.
        // peek leaves it in place for nextStartedActivity to take.
        waitFor { shadowOf(screen).peekNextStartedActivity() != null }
        val tweet = shadowOf(screen).nextStartedActivity
        assertEquals("com.twitter.android", tweet.`package`)
        // The share is a web intent aimed at that package, with the share URL as its last query
        // parameter.
        assertTrue(tweet.data.toString().endsWith("&url=https://example.com/share/${order.id}"))

        buttons.getChildAt(1).performClick()
        waitFor { shadowOf(screen).peekNextStartedActivity() != null }
        val other = shadowOf(screen).nextStartedActivity
        // The other-apps button sends a plain ACTION_SEND with the share URL as its text.
        assertEquals(Intent.ACTION_SEND, other.action)
        assertEquals("https://example.com/share/${order.id}", other.getStringExtra(Intent.EXTRA_TEXT))

        // Done, with no screens to follow: the celebration closes.
        screen.findViewById<android.view.View>(R.id.btnPositive).performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aPurchaseIsSharedToFacebookAndAsAnImageToSnapchatAndInstagram() {
        val order = server.addOrder(signedInUser(), "101", 1)
        // The loop variable hides the test's app field, so the package manager is reached through
        // this.app.
        for (app in listOf("com.snapchat.android", "com.instagram.android", "com.facebook.katana")) {
            shadowOf(this.app.packageManager).installPackage(PackageInfo().apply { packageName = app })
        }
        // An image ACTION_SEND aimed at that package is given this handler activity. With the
        // handler registered, the sheet's feed option is expected to be visible and to start this
        // activity.
        val feed = ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.instagram.android"; name = "com.instagram.share.handleractivity.ShareHandlerActivity" }
        }
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_SEND).setType("image/*").setPackage("com.instagram.android"), feed)
        val screen = Robolectric.buildActivity(PurchaseSuccessActivity::class.java, Intent(app, PurchaseSuccessActivity::class.java)
            .putExtra("RECEIPT_ID", order.id).putExtra("SHARE_URL", "https://example.com/share/${order.id}")).setup().get()
        val buttons = screen.findViewById<LinearLayout>(R.id.sharingLayout)
        // Buttons by index: 0 shares to Facebook, 1 opens the Instagram sheet, 2 shares to
        // Snapchat, and 3 is the other-apps button.
        assertEquals(4, buttons.childCount)
        // Facebook (a stand-in that posts nothing) hears back that the share was cancelled.
        buttons.getChildAt(0).performClick()
        // sharingInProgress is already false right after the click, so the cancelled result is
        // handled before control returns.
        assertEquals(false, screen.viewModel.sharingInProgress.value)

        buttons.getChildAt(2).performClick()
        waitFor { shadowOf(screen).peekNextStartedActivity() != null }
        val snap = shadowOf(screen).nextStartedActivity
        assertEquals("com.snapchat.android.LandingPageActivity", snap.component!!.className)
        // The shared image is a drawable resource URI in the app's own package.
        assertEquals("android.resource://com.app.tgtg/drawable/insta_story_clean", snap.getParcelableExtra<Uri>(Intent.EXTRA_STREAM).toString())

        buttons.getChildAt(1).performClick()
        // This button opens a dialog instead of starting an activity; the feed box is visible
        // because a feed handler was registered above.
        val sheet = ShadowDialog.getLatestDialog()
        assertEquals(View.VISIBLE, sheet.findViewById<View>(R.id.feedBox).visibility)
        sheet.findViewById<View>(R.id.feedIcon).performClick()
        waitFor { shadowOf(screen).peekNextStartedActivity() != null }
        val post = shadowOf(screen).nextStartedActivity
        assertEquals("com.instagram.share.handleractivity.ShareHandlerActivity", post.component!!.className)
        // The feed post uses a different drawable from the story share.
        assertEquals("android.resource://com.app.tgtg/drawable/insta_feed_clean", post.getParcelableExtra<Uri>(Intent.EXTRA_STREAM).toString())
    }

    @Test
    fun theImpactCountsUpAndTheAnswerIsRememberedSoTheQuestionIsNotAskedAgain() {
        signedInUser()
        // The saved impact starts at four bags, which the counter shows first.
        AppSettings2.saveImpact(Impact(4, false))
        // As the main screen opens it.
        val intent = Intent(app, PostPurchaseImpactActivity::class.java).putExtra("RECEIPT_ID", "1001")
            .putStringArrayListExtra("DESTINATIONS", arrayListOf())

        val screen = Robolectric.buildActivity(PostPurchaseImpactActivity::class.java, intent).setup().get()
        val number = screen.findViewById<TickerView>(R.id.tvMagicBagNumber)
        assertEquals("4", number.text)
        // idleFor advances the main looper's clock and runs what falls due. After 1.6 seconds, the
        // ticker has counted up from the saved four to five.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600))
        assertEquals("5", number.text)
        screen.findViewById<View>(R.id.btnPositive).performClick()
        // The screen closes only after a delay, which 1.9 seconds of looper time covers; the
        // answer is saved by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900))
        assertTrue(screen.isFinishing)
        assertTrue(AppSettings2.loadImpact().hasClickedOnImpactPrompt)

        // Opened again: only the way out is left.
        val again = Robolectric.buildActivity(PostPurchaseImpactActivity::class.java, intent).setup().get()
        assertEquals(View.GONE, again.findViewById<View>(R.id.btnPositive).visibility)
    }

    @Test
    fun thePhonePromptAfterAPurchaseRefusesANonNumberAndSavesTheNumber() {
        val order = server.addOrder(signedInUser(), "101", 1)
        // The purchase celebration, done, goes on to the phone prompt the checkout asked for.
        val success = Robolectric.buildActivity(PurchaseSuccessActivity::class.java, Intent(app, PurchaseSuccessActivity::class.java)
            .putExtra("RECEIPT_ID", order.id).putStringArrayListExtra("DESTINATIONS", arrayListOf("PhonePromptActivity"))).setup().get()
        success.findViewById<View>(R.id.btnPositive).performClick()
        val next = shadowOf(success).nextStartedActivity
        val screen = Robolectric.buildActivity(PhonePromptActivity::class.java, next).setup().get()
        // The intro: once the header has faded in, the buttons show and the hint is set.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1800))
        assertEquals(1.0f, screen.findViewById<View>(R.id.confirmButton).alpha)
        assertEquals(screen.getString(R.string.phone_promt_hint), screen.findViewById<TextView>(R.id.hintText).text.toString())

        screen.findViewById<EditText>(R.id.phonePrefixInput).setText("+45")
        // The letter O in place of a zero makes this an invalid number.
        screen.findViewById<EditText>(R.id.phoneNumberInput).setText("2O 12 34 56")
        screen.findViewById<View>(R.id.confirmButton).performClick()
        val error = screen.findViewById<TextView>(R.id.errorText)
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals(screen.getString(R.string.phone_prompt_error_invalid_number), error.text)

        // Editing the number hides the error before confirming again.
        screen.findViewById<EditText>(R.id.phoneNumberInput).setText("20123456")
        assertEquals(View.GONE, error.visibility)
        screen.findViewById<View>(R.id.confirmButton).performClick()
        waitFor { screen.isFinishing }

        // The number and the prefix are stored as separate fields on the server user, and the
        // session user is updated too.
        val user = server.users.values.single().data
        assertEquals("20123456", user["phone_number"]!!.jsonPrimitive.content)
        assertEquals("+45", user["phone_country_code"]!!.jsonPrimitive.content)
        assertEquals("20123456", UserSession.instance.currentUser.phoneNumber)
    }

    @Test
    fun theEmailPromptRefusesANonAddressAndSavesTheAddress() {
        signedInUser()
        // The session user is given no email before the prompt opens.
        UserSession.instance.currentUser = UserSession.instance.currentUser.copy(email = null)
        val intent = Intent(app, EmailPromptActivity::class.java).putExtra("RECEIPT_ID", "1001").putExtra("STORE_NAME", "Corner Bakery")
            .putStringArrayListExtra("DESTINATIONS", arrayListOf("EmailPromptActivity"))
        val screen = Robolectric.buildActivity(EmailPromptActivity::class.java, intent).setup().get()

        val email = screen.findViewById<EditText>(R.id.email)
        email.setText("bob.example.com")
        screen.findViewById<View>(R.id.btnSend).performClick()
        // The bad address is reported on the field itself through its error, not in a separate
        // view.
        assertEquals(screen.getString(R.string.email_prompt_error_invalid_email), email.error)
        email.setText("bob@example.com")
        screen.findViewById<View>(R.id.btnSend).performClick()
        waitFor { screen.isFinishing }

        assertEquals("bob@example.com", server.users.values.single().data["email"]!!.jsonPrimitive.content)
    }

    @Test
    fun theOrderConfirmationGoesToTheAddressTheUserGivesAfterAPurchase() {
        val order = server.addOrder(signedInUser(), "101", 1)
        val success = Robolectric.buildActivity(PurchaseSuccessActivity::class.java, Intent(app, PurchaseSuccessActivity::class.java)
            .putExtra("RECEIPT_ID", order.id).putExtra("STORE_NAME", order.data["store_name"]!!.jsonPrimitive.content)
            .putStringArrayListExtra("DESTINATIONS", arrayListOf("EMAIL_EXPLANATION", "PhonePromptActivity"))).setup().get()
        success.findViewById<View>(R.id.btnNegative).performClick()
        val screen = Robolectric.buildActivity(EmailExplanationActivity::class.java, shadowOf(success).nextStartedActivity).setup().get()
        // The store name shown comes from the STORE_NAME extra, which is taken from the order's
        // data.
        assertEquals(order.data["store_name"]!!.jsonPrimitive.content, screen.findViewById<TextView>(R.id.storeName).text.toString())

        // A malformed address here ends in the generic error toast, and the screen stays open.
        screen.findViewById<EditText>(R.id.email).setText("ann(at)example.com")
        screen.findViewById<View>(R.id.btnSend).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == screen.getString(R.string.generic_err_undefined_error) }
        assertTrue(!screen.isFinishing)

        screen.findViewById<EditText>(R.id.email).setText("ann@example.com")
        screen.findViewById<View>(R.id.btnSend).performClick()
        waitFor { screen.isFinishing }
        // The stub server records on the order itself where the confirmation went.
        assertEquals("ann@example.com", order.data["confirmation_sent_to"]!!.jsonPrimitive.content)
        // Then the prompt that follows it.
        assertEquals(PhonePromptActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }
}
