package com.app.tgtg

import android.text.Spanned
import app.push.PushHtmlRenderer
import com.app.tgtg.activities.SplashActivity
import com.app.tgtg.activities.main.MainActivity
import com.braze.configuration.BrazeConfigurationProvider
import com.google.firebase.messaging.FirebaseMessaging
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Looper
import java.time.Duration
import org.robolectric.android.controller.ActivityController
import android.view.View
import org.junit.Assert.assertEquals
import app.discover.AppConstants
import app.discover.MoreStuffFragment
import app.discover.MyStoreFragment
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.ProfileActivity
import com.app.tgtg.model.remote.UserData
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ListView
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.edit.EditDataActivity
import org.junit.Assert.assertNull
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AccountJobsTest : AppTest() {

    private fun startMainScreen(): MainActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitFor { shadowOf(splash).peekNextStartedActivity() != null }
        return Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
    }

    /** Starts the app from the launcher: the splash screen and the main screen it opens. */
    private fun startScreens(): List<ActivityController<out Activity>> {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        return listOf(splash, Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash.get()).nextStartedActivity).setup())
    }

    /** The user leaves the app: its screens stop, and the process lifecycle hears it. */
    private fun leave(screens: List<ActivityController<out Activity>>) {
        screens.forEach { it.pause().stop() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    @Test
    fun thePushTokenIsRegisteredOnceAndComingToTheForegroundSyncsNotifications() {
        signIn()
        val userId = server.users.keys.single()
        // Android starts the app's providers with the process, the process lifecycle's among them (Robolectric does not).
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers
            .forEach { app.contentResolver.acquireContentProviderClient(it.authority)!!.close() }
        // The messaging service has a token for this device.
        FirebaseMessaging.deviceToken = "token-1"
        val first = startScreens()
        waitFor { server.main.pushTokens[userId] == "token-1" }
        // In the foreground the app tells the server that this device shows notifications (the account said no).
        waitFor { server.users.getValue(userId).data["wants_push_notifications"].toString() == "true" }

        // The user leaves and starts the app again: the same token is not sent again.
        leave(first)
        val sent = server.calls.count { it.path == "api/app/v1/savePushToken" }
        val again = startScreens()
        waitFor { server.calls.count { it.path == "api/order/v6/inactive" } >= 2 }
        assertEquals(sent, server.calls.count { it.path == "api/app/v1/savePushToken" })
        leave(again)

        // A pushed message's HTML is styled text when the configuration asks for it, else plain.
        val config = BrazeConfigurationProvider(app)
        assertEquals("<b>Hi</b>", PushHtmlRenderer.toSpanned(config, "<b>Hi</b>").toString())
        config.pushHtmlRenderingEnabled = true
        val styled = PushHtmlRenderer.toSpanned(config, "<b>Hi</b>")
        assertTrue(styled is Spanned && styled.toString() == "Hi")
    }

    private fun MainActivity.shownTab() = supportFragmentManager.findFragmentById(R.id.content_frame)

    @Test
    fun theMoreTabOpensTheProfileAndItsModeSwitchLeadsToMyStore() {
        signIn()
        val userId = server.users.keys.single()
        server.main.settings[userId] = buildJsonObject { put("my_store_url", server.url + "mystore") }
        session.UserSession.instance.currentUser = UserData(userId = userId, email = "shop@example.com", isBusiness = true)
        var main = startMainScreen()
        main.bottomNav.findViewById<View>(R.id.item_more).performClick()
        waitFor { main.supportFragmentManager.executePendingTransactions(); main.shownTab() is MoreStuffFragment }
        val more = main.shownTab() as MoreStuffFragment

        // No blog address in the user's settings: the blog row is hidden.
        assertEquals(View.GONE, more.binding.miBlog.visibility)
        more.binding.miProfile.performClick()
        assertEquals(ProfileActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        // A business account starts in business mode: the switch goes to customer mode, then back.
        more.binding.miSwitchMode.performClick()
        assertEquals(main.getString(R.string.more_stuff_menu_item_business_mode), more.binding.miSwitchMode.title.text.toString())
        // The terms row shows in customer mode and opens the terms.
        assertEquals(View.VISIBLE, more.binding.miTerms.visibility)
        more.binding.miTerms.performClick()
        assertEquals(AppConstants.URL_TERMS_OF_SERVICE, shadowOf(main).nextStartedActivity?.dataString)

        // In customer mode the receipts row lists the past orders over a loader that goes once they are in; again on a second tap.
        listOf("101", "102").forEach { server.addOrder(userId, it, 1).let { o -> o.data = JsonObject(o.data + ("state" to JsonPrimitive("REDEEMED"))) } }
        repeat(2) {
            more.binding.miReceipts.performClick()
            assertTrue(more.loadingPopup!!.isShowing)
            waitFor { !more.loadingPopup!!.isShowing }
            val receipts = main.supportFragmentManager.findFragmentByTag("ItemsButtonsFragment") as DialogFragment
            assertEquals(2, receipts.requireView().findViewById<RecyclerView>(R.id.rvView).adapter!!.itemCount)
            receipts.dismiss()
            main.supportFragmentManager.executePendingTransactions()
        }
        more.binding.miSwitchMode.performClick()
        assertTrue(settings.AppSettings2.isMyStoreMode())

        // In business mode the main screen opens on My Store, with the store page of the user's settings.
        main = startMainScreen()
        waitFor { main.supportFragmentManager.executePendingTransactions(); main.shownTab() is MyStoreFragment }
        assertEquals(server.url + "mystore", (main.shownTab() as MyStoreFragment).url)
    }

    @Test
    fun theProfileEditsTheNameOnTheServerAndLogsOut() {
        signIn()
        val userId = server.users.keys.single()
        session.UserSession.instance.currentUser = UserData(userId = userId, name = " ", email = "ann@example.com", phoneCountryCode = "45", phoneNumber = "20123456")
        val main = startMainScreen()
        main.bottomNav.findViewById<View>(R.id.item_more).performClick()
        waitFor { main.supportFragmentManager.executePendingTransactions(); main.shownTab() is MoreStuffFragment }
        (main.shownTab() as MoreStuffFragment).binding.miProfile.performClick()
        val profileScreen = Robolectric.buildActivity(ProfileActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        val profile = profileScreen.get()
        // A blank name is optional: the row says so.
        assertEquals("(optional)", (profile.binding.miName.getChildAt(1) as android.widget.TextView).text.toString())

        profile.binding.miName.performClick()
        val edit = Robolectric.buildActivity(EditDataActivity::class.java, shadowOf(profile).nextStartedActivity).setup().get()
        val input = edit.findViewById<EditText>(R.id.etValue)
        assertEquals(" ", input.text.toString())
        input.setText("Ann Berg")
        input.onEditorAction(EditorInfo.IME_ACTION_DONE)
        waitFor { edit.isFinishing }
        assertEquals("\"Ann Berg\"", server.users.getValue(userId).data["name"].toString())
        assertEquals("Ann Berg", session.UserSession.instance.currentUser.name)

        // An emptied phone number is removed only once confirmed: kept first, then removed.
        profile.binding.miPhoneNumber.performClick()
        val phone = Robolectric.buildActivity(EditDataActivity::class.java, shadowOf(profile).nextStartedActivity).setup().get()
        val number = phone.findViewById<EditText>(R.id.etValue)
        number.setText("")
        number.onEditorAction(EditorInfo.IME_ACTION_DONE)
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.btnNegative).performClick()
        assertEquals("20123456", number.text.toString())
        phone.findViewById<View>(R.id.btnRemove).performClick()
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.btnPositive).performClick()
        waitFor { phone.isFinishing }
        assertNull(server.users.getValue(userId).data["phone_number"])
        assertNull(server.users.getValue(userId).data["phone_country_code"])

        // The country is picked from the server's list, and the row shows it.
        profile.binding.miCountry.performClick()
        val country = Robolectric.buildActivity(EditDataActivity::class.java, shadowOf(profile).nextStartedActivity).setup().get()
        country.findViewById<View>(R.id.etValue).performClick()
        val list = shadowOf(app).latestPopupWindow.contentView.findViewById<ListView>(R.id.countryList)
        list.performItemClick(list, 2, 2)
        waitFor { country.isFinishing }
        assertEquals("\"DE\"", server.users.getValue(userId).data["country_iso"].toString())
        profileScreen.pause().stop().restart().resume()
        assertEquals("Germany", (profile.binding.miCountry.getChildAt(1) as android.widget.TextView).text.toString())

        profile.binding.miLogout.performClick()
        waitFor { shadowOf(profile).peekNextStartedActivity() != null }
        assertEquals(SplashActivity::class.java.name, shadowOf(profile).nextStartedActivity.component!!.className)
        assertNull(session.UserSession.instance.accessToken)
    }
}
