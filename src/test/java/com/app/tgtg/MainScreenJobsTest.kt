/*
 * Robolectric tests that drive the main screen against the stub server, covering tab switching,
 * order banners, the newsletter re-opt-in prompt, the email confirmation link, server messages,
 * session rejection, in-app updates and the debug drawer. Each test signs in, shapes the server's
 * users, orders or app settings, and then starts the launcher or the main screen. startMainScreen
 * goes through SplashActivity and builds MainActivity from the intent the launcher starts. tap
 * clicks a bottom-nav item and flushes fragment transactions so that shownTab reads the new
 * fragment. ApiClient.latency is global state, so each test that raises it sets it back to 0 once
 * the main screen is built.
 */
package com.app.tgtg

import android.content.Intent
import androidx.fragment.app.Fragment
import app.banner.BrowseFragment
import app.discover.DiscoverFragment
import app.discover.MoreStuffFragment
import app.itemlist.FavoritesFragment
import com.app.tgtg.activities.SplashActivity
import com.app.tgtg.activities.main.MainActivity
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import com.app.tgtg.activities.orderview.OrderActivity
import com.app.tgtg.activities.tabmorestuff.orders.ui.OrderListView
import com.app.tgtg.customview.AlertBanner
import java.time.Duration
import java.time.Instant
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import android.net.Uri
import app.network.api.ApiClient
import com.app.tgtg.activities.ServerMessageActivity
import com.app.tgtg.activities.access.SignUpOptionsActivity
import com.app.tgtg.activities.optin.OptInActivity
import com.app.tgtg.model.remote.UserData
import com.google.android.material.navigation.NavigationView
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import android.widget.RadioButton
import android.widget.RadioGroup
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.ProfileActivity
import stubserver.StubServer
import android.view.View
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import session.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainScreenJobsTest : AppTest() {

    /** Starts the app for the signed-in user and opens the main screen the launcher asks for. */
    private fun startMainScreen(): MainActivity {
        // setup() runs the launcher through create, start and resume. Its routing does not finish
        // at once, so the wait polls until it has started some screen.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // peekNextStartedActivity leaves the intent queued, so the next line can still take it
        // with nextStartedActivity, which consumes it.
        waitFor { shadowOf(splash).peekNextStartedActivity() != null }
        val next: Intent = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        // Building the main screen from the launcher's own intent keeps any extras the launcher
        // put in it.
        return Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
    }

    /**
     * The current tab is whatever fragment sits in content_frame, and null before one is attached.
     */
    private fun MainActivity.shownTab(): Fragment? = supportFragmentManager.findFragmentById(R.id.content_frame)

    private fun MainActivity.tap(itemId: Int) {
        // Clicking the item's view, rather than setting the selection, runs the navigation
        // listener as a real tap would.
        bottomNav.findViewById<android.view.View>(itemId).performClick()
        // The condition is true at once, so this only runs the pending fragment transactions
        // inside waitFor before the caller inspects the tab.
        waitFor { supportFragmentManager.executePendingTransactions(); true }
    }

    @Test
    fun theBottomNavigationMovesBetweenTheTabs() {
        signIn()
        val main = startMainScreen()
        // Discover is the tab shown first after start.
        waitFor { main.shownTab() is DiscoverFragment }

        main.tap(R.id.item_browse)
        assertTrue(main.shownTab() is BrowseFragment)
        main.tap(R.id.item_favourites)
        assertTrue(main.shownTab() is FavoritesFragment)
        // Tapping the tab on screen again keeps it.
        val favourites = main.shownTab()
        main.tap(R.id.item_favourites)
        // The identity check shows that reselecting the shown tab keeps the same fragment instance
        // instead of replacing it.
        assertTrue(main.shownTab() === favourites)
        main.tap(R.id.item_more)
        assertTrue(main.shownTab() is MoreStuffFragment)
        main.tap(R.id.item_discover)
        assertTrue(main.shownTab() is DiscoverFragment)
    }

    private fun order(userId: String, itemId: String, startsInMinutes: Long): String {
        // Truncating to whole seconds keeps the ISO strings free of fractions. For example,
        // startsInMinutes 60 gives a start one hour ahead and an end one hour after that.
        val start = Instant.now().truncatedTo(java.time.temporal.ChronoUnit.SECONDS).plusSeconds(startsInMinutes * 60)
        // Each order has quantity 1 and a one-hour pickup window, and only its id is returned.
        return server.addOrder(userId, itemId, 1, start.toString() to start.plusSeconds(3600).toString()).id
    }

    private fun MainActivity.banner() = bottomNav.findViewCached(R.id.alertBanner) as AlertBanner

    @Test
    fun orderBannersAndThePickedUpDialogOpenTheOrders() {
        signIn()
        val userId = server.users.keys.single()
        // Starting 60 minutes ahead, the order is still active, so it counts for the banner.
        val first = order(userId, "101", 60)
        // The user's one active order gives the single-order banner; tapping it opens the order.
        var main = startMainScreen()
        waitFor { main.banner().visibility == android.view.View.VISIBLE }
        assertEquals(main.getString(R.string.banner_your_order), main.banner().binding.message.text.toString())
        main.banner().performClick()
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(OrderActivity::class.java.name, opened.component!!.className)
        assertEquals(first, opened.getStringExtra("ORDERID"))

        // A second order, whose collection time changed: the orders banner and the changed-order dialog.
        val second = order(userId, "102", 90)
        // Adding the pair to the map replaces any existing value for that key, so the order now
        // reports a changed collection time.
        server.orders.getValue(second).let { it.data = JsonObject(it.data + ("has_collection_time_changed" to JsonPrimitive(true))) }
        // A fresh main screen from a plain intent reloads the orders and now finds two.
        main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        waitFor { main.banner().binding.message.text.toString() == main.getString(R.string.banner_your_orders) }
        // Moving the clock on three seconds lets the delayed changed-order dialog appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val popup = shadowOf(app).latestPopupWindow
        assertTrue(popup.isShowing)
        // The dialog's positive button opens the changed order, which is the second one.
        popup.contentView.findViewById<Button>(R.id.btnPositive).performClick()
        assertEquals(second, shadowOf(main).nextStartedActivity.getStringExtra("ORDERID"))
        main.banner().performClick()
        // With two active orders, the banner opens the order list instead of a single order.
        assertEquals(OrderListView::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun aUserInAReOptInCountryIsAskedOnceForTheNewsletter() {
        signIn()
        // The user's countryIso DK is in re_opt_in_countries, so this user qualifies for the
        // prompt.
        server.appSettings = buildJsonObject { put("re_opt_in_countries", buildJsonArray { add(JsonPrimitive("DK")) }) }
        session.UserSession.instance.currentUser = UserData(userId = server.users.keys.single(), email = "ann@example.com", countryIso = "DK")
        var main = startMainScreen()
        // The prompt follows the order check, two seconds after it.
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); shadowOf(main).peekNextStartedActivity() != null }
        val prompt = shadowOf(main).nextStartedActivity
        assertEquals(OptInActivity::class.java.name, prompt.component!!.className)
        assertEquals("newsletter", prompt.getStringExtra("OPT_IN_TYPE"))

        // Seen once: the next start does not ask again.
        val checks = server.calls.count { it.path == "api/order/v6/inactive" }
        main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        waitFor { server.calls.count { it.path == "api/order/v6/inactive" } > checks }
        // Three seconds covers the two-second delay after the check, so a missing prompt here
        // means it was skipped, not still pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertNull(shadowOf(main).nextStartedActivity)
    }

    /**
     * Reads the title of the most recent popup and fails if none has been shown.
     */
    private fun popupTitle(): String = shadowOf(app).latestPopupWindow.contentView.findViewById<TextView>(R.id.tvTitle).text.toString()

    @Test
    fun theEmailLinkConfirmsTheAddressAndAWrongLinkSaysSo() {
        signIn()
        val userId = server.users.keys.single()
        startMainScreen()
        // The link's path ends with the stub server's confirmation code for this user, so the main
        // screen treats it as an email confirmation.
        val link = Intent(app, MainActivity::class.java).setData(Uri.parse("https://example.com/confirmEmail/" + server.main.mailConfirmation(userId)))
        Robolectric.buildActivity(MainActivity::class.java, link).setup()
        waitFor { shadowOf(app).latestPopupWindow?.isShowing == true }
        assertEquals(app.getString(R.string.verify_email_title), popupTitle())
        // The setting is stored as JSON, and its toString of the boolean true is "true".
        assertEquals("true", server.main.settings.getValue(userId)["user_email_verified"].toString())

        // The same link again is refused.
        Robolectric.buildActivity(MainActivity::class.java, link).setup()
        // A second use of the same code produces the error title.
        waitFor { popupTitle() == app.getString(R.string.verify_email_title_error) }
    }

    @Test
    fun aServerMessageOpensItsPageAndARejectedSessionLogsOut() {
        signIn()
        server.appSettings = buildJsonObject {
            put("show_message", true)
            put("server_message", buildJsonObject { put("open_message_url", server.url + "message") })
        }
        // The launcher waits for its startup call (on a slow network, as the debug drawer sets it); the main
        // screen then shows the page.
        ApiClient.latency = 1000
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitFor { shadowOf(splash).peekNextStartedActivity() != null }
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        // Latency is reset here, after the slow start, so the later steps run without delay.
        ApiClient.latency = 0
        assertEquals(server.url + "message", started(main, ServerMessageActivity::class.java).getStringExtra("MESSAGE_URL"))

        // The server no longer accepts the session, and its refresh token is unknown too.
        server.appSettings = buildJsonObject { }
        // With both access and refresh tokens rejected, the session cannot be renewed, and the app
        // must sign out.
        server.expireAccessTokens(server.users.keys.single())
        session.UserSession.instance.refreshToken = "unknown"
        val again = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val mainAgain = Robolectric.buildActivity(MainActivity::class.java, shadowOf(again).nextStartedActivity).setup().get()
        // The sign-up screen is started with unauthorized set to true.
        assertTrue(started(mainAgain, SignUpOptionsActivity::class.java).getBooleanExtra("unauthorized", false))
        // The main screen's orders check, refused meanwhile, ends (no crash): the next tab change checks again.
        val refused = { server.calls.count { it.path == "api/order/v6/active" && it.userId == null } }
        waitFor { refused() > 0 }
        // Fifty rounds of idling and 10 ms sleeps let the refused request settle before the count
        // is taken.
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        val checks = refused()
        mainAgain.tap(R.id.item_more)
        // A later count above the earlier one shows that the tab change made a new check.
        waitFor { refused() > checks }
    }

    @Test
    fun playOffersAFlexibleUpdateAndABlockedAppOpensItsPageWhenPlayAnswers() {
        signIn()
        // Play's own fake update manager stands where Play is absent; it has a newer version.
        val play = FakeAppUpdateManager(app).also { AppConfig.instance.updateManager = it }
        play.setUpdateAvailable(784)
        var main = startMainScreen()
        waitFor { play.isConfirmationDialogVisible }
        // No snackbar is shown before a download has happened.
        assertNull(main.findViewById<View>(com.google.android.material.R.id.snackbar_text))
        play.userAcceptsUpdate()
        play.downloadStarts()
        play.downloadCompletes()
        // The snackbar's text is compared with the string resource in upper case.
        waitFor { (main.findViewById<View>(com.google.android.material.R.id.snackbar_text) as? TextView)?.text == main.getString(R.string.in_app_update_download_complete_action).uppercase() }
        // The snackbar's action completes the downloaded update: Play shows its install screen.
        main.findViewById<View>(com.google.android.material.R.id.snackbar_action).performClick()
        waitFor { play.isInstallSplashScreenVisible }

        // The server blocks this version: the main screen opens its page once Play has answered.
        server.appSettings = buildJsonObject {
            put("block_app", true)
            put("server_message", buildJsonObject { put("open_message_url", server.url + "blocked") })
        }
        ApiClient.latency = 1000
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        ApiClient.latency = 0
        // The message screen is started with BLOCK_APP set to true.
        assertTrue(started(main, ServerMessageActivity::class.java).getBooleanExtra("BLOCK_APP", false))
    }

    /** The intent of the first screen of [screen]'s class that [from] starts. */
    private fun started(from: android.app.Activity, screen: Class<*>): Intent {
        var found: Intent? = null
        waitFor {
            generateSequence { shadowOf(from).nextStartedActivity }.firstOrNull { it.component?.className == screen.name }?.let { found = it }
            found != null
        }
        return found!!
    }

    @Test
    fun debugDrawerEntriesChangeTheLatencyAndOpenScreens() {
        signIn()
        val main = startMainScreen()
        val drawer = main.bottomNav.findViewCached(R.id.navigationDrawer) as NavigationView
        // Choosing highLatency twice still leaves 1000, so the entry sets the value rather than
        // adding to it.
        drawer.menu.performIdentifierAction(R.id.highLatency, 0)
        drawer.menu.performIdentifierAction(R.id.highLatency, 0)
        assertEquals(1000, ApiClient.latency)
        drawer.menu.performIdentifierAction(R.id.normalLatency, 0)
        assertEquals(0, ApiClient.latency)
        drawer.menu.performIdentifierAction(R.id.goToMessageActivity, 0)
        assertEquals(ServerMessageActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        // The profile's version label lists the servers of the environment list, the current one checked;
        // the one picked, with OK, is the server of the app from then on.
        StubServer().use { other ->
            server.environments["Other"] = other.url
            main.tap(R.id.item_more)
            (main.shownTab() as MoreStuffFragment).binding.miProfile.performClick()
            // The profile screen is built from the intent the More tab's profile entry started.
            val profile = Robolectric.buildActivity(ProfileActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
            profile.binding.tvVersion.performClick()
            val popup = shadowOf(app).latestPopupWindow.contentView
            val servers = popup.findViewById<RadioGroup>(R.id.serverGroup)
            waitFor { servers.childCount == 2 }
            assertEquals(listOf("Stub", "Other"), (0..1).map { (servers.getChildAt(it) as RadioButton).text.toString() })
            // The checked id 0 is the first button, which is the current server.
            assertEquals(0, servers.checkedRadioButtonId)
            servers.getChildAt(1).performClick()
            popup.findViewById<Button>(R.id.btnOk).performClick()
            assertEquals("Welcome to Other", ShadowToast.getTextOfLatestToast())
            // After OK, the API client's domain is the URL of the picked server.
            assertEquals(other.url, ApiClient.server!!.domain)
            // Opened again, the switcher has it checked.
            profile.binding.tvVersion.performClick()
            val again = shadowOf(app).latestPopupWindow.contentView.findViewById<RadioGroup>(R.id.serverGroup)
            // The second button, id 1, is now the checked one.
            waitFor { again.checkedRadioButtonId == 1 }
        }
    }
}
