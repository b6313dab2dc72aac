/*
 * Checks account screens reached from the main screen: the newsletter and push re-opt-in prompts
 * raised for listed countries, and the privacy screen's data export and account deletion. Each
 * test signs in, then seeds both the stub server and the local session user before the app starts.
 * It builds the main screen from the intent the splash launched, and each further screen from the
 * intent the one before started, so extras pass through as the app set them. Results are checked
 * on the stub server's records as well as on the screens.
 */
package com.app.tgtg

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.discover.MoreStuffFragment
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.ProfileActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.PrivacyActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.alviza.AlviZaActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import com.app.tgtg.activities.SplashActivity
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.activities.optin.OptInActivity
import com.app.tgtg.model.remote.UserData
import java.time.Duration
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class Account2JobsTest : AppTest() {

    /**
     * The splash may route only after its start-up work, so the test waits for the started intent.
     */
    private fun startMainScreen(): MainActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitFor { shadowOf(splash).peekNextStartedActivity() != null }
        return Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
    }

    @Test
    fun theNewsletterOptInIsSavedOnTheServerOnlyWhenAccepted() {
        signIn()
        val userId = server.users.keys.single()
        // Listing DK as a re-opt-in country, together with a session user in DK, is what leads the
        // main screen to prompt.
        server.appSettings = buildJsonObject { put("re_opt_in_countries", buildJsonArray { add(JsonPrimitive("DK")) }) }
        // The session user is set directly, so these fields are what the main screen reads.
        session.UserSession.instance.currentUser = UserData(userId = userId, email = "ann@example.com", countryIso = "DK")
        val main = startMainScreen()
        // Each poll advances the main looper by one second, so a prompt scheduled with a delay
        // still comes due.
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); shadowOf(main).peekNextStartedActivity() != null }
        // The same prompt intent is used for both screens below, so both runs get identical
        // extras.
        val prompt = shadowOf(main).nextStartedActivity

        // Declined: the screen closes and nothing is saved.
        val before = server.users.getValue(userId).data["newsletter_opt_in"]
        // The server's value before the decline may be absent; it must stay unchanged either way.
        var optIn = Robolectric.buildActivity(OptInActivity::class.java, prompt).setup().get()
        optIn.findViewById<Button>(R.id.btnNegative).performClick()
        waitFor { optIn.isFinishing }
        // The decline leaves the server's newsletter field as it was.
        assertEquals(before, server.users.getValue(userId).data["newsletter_opt_in"])

        // Accepted: the choice is saved on the server, then the screen closes.
        optIn = Robolectric.buildActivity(OptInActivity::class.java, prompt).setup().get()
        optIn.findViewById<Button>(R.id.btnPositive).performClick()
        waitFor { optIn.isFinishing }
        // A JsonPrimitive true prints as "true", so this checks that the server stored the choice.
        assertEquals("true", server.users.getValue(userId).data["newsletter_opt_in"].toString())
        // The local session user is updated to match the server.
        assertEquals(true, session.UserSession.instance.currentUser.newsletterOptIn)
    }

    @Test
    fun acceptingThePushReOptInOpensTheNotificationSettingsAndClosesOnceTheyAreOn() {
        signIn()
        val userId = server.users.keys.single()
        server.appSettings = buildJsonObject { put("re_opt_in_countries", buildJsonArray { add(JsonPrimitive("DK")) }) }
        // Newsletter opt-in is already true on the server and in the session, and the prompt
        // offered is the push one, as asserted below.
        server.users.getValue(userId).let { it.data = JsonObject(it.data + ("newsletter_opt_in" to JsonPrimitive(true))) }
        session.UserSession.instance.currentUser = UserData(userId = userId, email = "ann@example.com", countryIso = "DK", newsletterOptIn = true)
        val notifications = shadowOf(app.getSystemService(android.app.NotificationManager::class.java))
        // With notifications off, the push prompt applies and the screen stays open after its
        // first resume.
        notifications.setNotificationsEnabled(false)
        val main = startMainScreen()
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); shadowOf(main).peekNextStartedActivity() != null }
        val prompt = shadowOf(main).nextStartedActivity
        assertEquals("push", prompt.getStringExtra("OPT_IN_TYPE"))

        // The controller is kept so the test can pause and resume the screen later.
        val screen = Robolectric.buildActivity(OptInActivity::class.java, prompt).setup()
        val optIn = screen.get()
        optIn.findViewById<Button>(R.id.btnPositive).performClick()
        // Accepting first shows an explanatory popup rather than opening the settings at once.
        val popup = shadowOf(app).latestPopupWindow.contentView
        assertEquals(app.getString(R.string.order_card_push_alert_title), popup.findViewById<TextView>(R.id.tvTitle).text.toString())
        popup.findViewById<View>(R.id.btnPositive).performClick()
        // The popup's positive button starts the app's notification settings.
        assertEquals(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(optIn).nextStartedActivity.action)
        // Back from the settings with notifications still off: the screen stays; once they are on, it closes.
        screen.pause().resume()
        assertFalse(optIn.isFinishing)
        notifications.setNotificationsEnabled(true)
        // Each resume checks the setting again; now that notifications are on, the screen
        // finishes.
        screen.pause().resume()
        waitFor { optIn.isFinishing }
    }

    private fun openProfile(): ProfileActivity {
        val main = startMainScreen()
        // The tab swaps in its fragment through a transaction; executePendingTransactions commits
        // it within each poll.
        main.bottomNav.findViewById<View>(R.id.item_more).performClick()
        waitFor { main.supportFragmentManager.executePendingTransactions(); main.supportFragmentManager.findFragmentById(R.id.content_frame) is MoreStuffFragment }
        (main.supportFragmentManager.findFragmentById(R.id.content_frame) as MoreStuffFragment).binding.miProfile.performClick()
        // The profile screen is built from the intent that the More menu's profile item started.
        return Robolectric.buildActivity(ProfileActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    @Test
    fun privacyExportsTheDataToAnEnteredAddressAndDeletesTheAccount() {
        signIn()
        val userId = server.users.keys.single()
        // The e-mail is removed from the server record, and the session user is set with none, so
        // the export must ask for an address.
        server.users.getValue(userId).let { it.data = JsonObject(it.data - "email") }
        session.UserSession.instance.currentUser = UserData(userId = userId, name = "Ann")
        val profile = openProfile()
        profile.binding.miPrivacy.performClick()
        val privacy = Robolectric.buildActivity(PrivacyActivity::class.java, shadowOf(profile).nextStartedActivity).setup().get()

        // No e-mail address on file: the export asks for one, and a malformed one is refused.
        privacy.findViewById<View>(R.id.miExportData).performClick()
        // The export first opens a confirmation screen, whose OK leads to the address popup.
        var alviza = Robolectric.buildActivity(AlviZaActivity::class.java, shadowOf(privacy).nextStartedActivity).setup().get()
        alviza.binding.btnOk.performClick()
        val popup = shadowOf(app).latestPopupWindow.contentView
        // An address with nothing after the at sign is refused: the error shows and no export is
        // recorded.
        popup.findViewById<EditText>(R.id.etEmail).setText("ann@")
        popup.findViewById<Button>(R.id.btnPositive).performClick()
        assertEquals(View.VISIBLE, popup.findViewById<TextView>(R.id.tvError).visibility)
        assertFalse(server.account.exports.containsKey(userId))
        popup.findViewById<EditText>(R.id.etEmail).setText("ann@example.com")
        popup.findViewById<Button>(R.id.btnPositive).performClick()
        // The export is recorded against the user, with the entered address, once the request
        // completes.
        waitFor { server.account.exports[userId] == "ann@example.com" }

        // Deleting the account asks first, then removes it on the server and starts the app again.
        privacy.findViewById<View>(R.id.miDeleteAccount).performClick()
        alviza = Robolectric.buildActivity(AlviZaActivity::class.java, shadowOf(privacy).nextStartedActivity).setup().get()
        alviza.binding.btnOk.performClick()
        // Deleting needs the confirmation screen's OK and then the popup's positive button.
        shadowOf(app).latestPopupWindow.contentView.findViewById<Button>(R.id.btnPositive).performClick()
        waitFor { shadowOf(alviza).peekNextStartedActivity() != null }
        // After deletion the app starts over at the splash screen.
        assertEquals(SplashActivity::class.java.name, shadowOf(alviza).nextStartedActivity.component!!.className)
        // The stub server no longer holds the user.
        assertTrue(userId !in server.users)
    }
}
