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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainScreenJobsTest : AppTest() {

    /** Starts the app for the signed-in user and opens the main screen the launcher asks for. */
    private fun startMainScreen(): MainActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitFor { shadowOf(splash).peekNextStartedActivity() != null }
        val next: Intent = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        return Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
    }

    private fun MainActivity.shownTab(): Fragment? = supportFragmentManager.findFragmentById(R.id.content_frame)

    private fun MainActivity.tap(itemId: Int) {
        bottomNav.findViewById<android.view.View>(itemId).performClick()
        waitFor { supportFragmentManager.executePendingTransactions(); true }
    }

    @Test
    fun theBottomNavigationMovesBetweenTheTabs() {
        signIn()
        val main = startMainScreen()
        waitFor { main.shownTab() is DiscoverFragment }

        main.tap(R.id.item_browse)
        assertTrue(main.shownTab() is BrowseFragment)
        main.tap(R.id.item_favourites)
        assertTrue(main.shownTab() is FavoritesFragment)
        // Tapping the tab on screen again keeps it.
        val favourites = main.shownTab()
        main.tap(R.id.item_favourites)
        assertTrue(main.shownTab() === favourites)
        main.tap(R.id.item_more)
        assertTrue(main.shownTab() is MoreStuffFragment)
        main.tap(R.id.item_discover)
        assertTrue(main.shownTab() is DiscoverFragment)
    }

    private fun order(userId: String, itemId: String, startsInMinutes: Long): String {
        val start = Instant.now().truncatedTo(java.time.temporal.ChronoUnit.SECONDS).plusSeconds(startsInMinutes * 60)
        return server.addOrder(userId, itemId, 1, start.toString() to start.plusSeconds(3600).toString()).id
    }

    private fun MainActivity.banner() = bottomNav.findViewCached(R.id.alertBanner) as AlertBanner

    @Test
    fun orderBannersAndThePickedUpDialogOpenTheOrders() {
        signIn()
        val userId = server.users.keys.single()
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
        server.orders.getValue(second).let { it.data = JsonObject(it.data + ("has_collection_time_changed" to JsonPrimitive(true))) }
        main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        waitFor { main.banner().binding.message.text.toString() == main.getString(R.string.banner_your_orders) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val popup = shadowOf(app).latestPopupWindow
        assertTrue(popup.isShowing)
        popup.contentView.findViewById<Button>(R.id.btnPositive).performClick()
        assertEquals(second, shadowOf(main).nextStartedActivity.getStringExtra("ORDERID"))
        main.banner().performClick()
        assertEquals(OrderListView::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }
}
