/*
 * Robolectric tests for the order screens against the stub server, covering collection and repeat
 * redemption, the countdown and cancellation, the uncollected prompt, the order list with active,
 * past and empty states, and the nearby-items upsell with its connectivity check. orderFor signs
 * in, sets the current user and adds an order of item 101 with quantity 2 and a one-hour window
 * placed relative to now. open builds the order screen straight from the order id, while
 * tapTheMainScreensBanner gives the intent the main screen's banner starts. Tests then watch
 * viewModel.orderLiveData together with the server's recorded calls and order data.
 * ExperimentConfig.variants is shared state that the upsell test sets and removes.
 */
package com.app.tgtg

import android.content.Intent
import android.os.Looper
import java.time.Duration
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.app.tgtg.activities.orderview.OrderActivity
import com.app.tgtg.activities.orderview.OrderRedeemer
import com.app.tgtg.activities.orderview.UpsellStoresActivity
import app.browse.adapter.ItemListItem
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowChoreographer
import experiments.ExperimentConfig
import com.app.tgtg.activities.tabmorestuff.orders.ui.OrderListView
import androidx.recyclerview.widget.RecyclerView
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import com.app.tgtg.model.remote.UserData
import com.app.tgtg.model.remote.order.OrderState
import java.time.Instant
import java.time.temporal.ChronoUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import session.UserSession
import app.notifications.OrderRatingNotifier
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class OrdersJobsTest : AppTest() {

    /** A signed-in user with an order of item 101 whose pickup starts [startsIn] seconds from now. */
    private fun orderFor(startsIn: Long): StubServer.Order {
        signIn()
        val user = server.users.values.single()
        // The current user is set directly, with the id the stub server knows.
        UserSession.instance.currentUser = UserData(userId = user.id, email = "ann@example.com")
        // A negative startsIn puts the window's start in the past. For example, -60 means it
        // opened a minute ago.
        val start = Instant.now().truncatedTo(ChronoUnit.SECONDS).plusSeconds(startsIn)
        return server.addOrder(user.id, "101", 2, start.toString() to start.plusSeconds(3600).toString())
    }

    /** The order screen as the main screen's banner opens it. */
    private fun open(order: StubServer.Order): OrderActivity =
        Robolectric.buildActivity(OrderActivity::class.java, Intent().putExtra("ORDERID", order.id)).setup().get()

    @Test
    fun anOrderIsCollectedOnceAndASecondRedeemChangesNothing() {
        // The window opened a minute ago, so the order can be collected right away.
        val order = orderFor(-60)
        // The rating window is 3 to 4 hours from now: 90 minutes from now falls outside it.
        val clock = java.time.format.DateTimeFormatter.ofPattern("HH:mm")
        server.appSettings = kotlinx.serialization.json.buildJsonObject {
            // The window bounds are local times three and four hours ahead, written as HH:mm.
            put("purchase_rating_start", JsonPrimitive(java.time.LocalTime.now().plusHours(3).format(clock)))
            put("purchase_rating_end", JsonPrimitive(java.time.LocalTime.now().plusHours(4).format(clock)))
        }
        val opens = tapTheMainScreensBanner()
        assertEquals(order.id, opens.getStringExtra("ORDERID"))
        val screen = Robolectric.buildActivity(OrderActivity::class.java, opens).setup().get()
        waitFor { screen.viewModel.orderLiveData.value != null }
        // The list tells the store, the time and the order's id, and what it holds.
        waitFor { screen.header.isShown && screen.header.text.text.endsWith(order.id) }
        assertTrue(screen.header.text.text.startsWith("Corner Bakery - Harbour\n"))
        // The quantity row starts with "2 × " because orderFor orders 2.
        assertTrue(screen.quantityItem.value.text.text.startsWith("2 × "))
        // A tap on the header shows the id large, until the dim behind it is tapped.
        screen.header.performClick()
        val info = screen.findViewById<View>(R.id.orderInfoView)
        assertEquals(order.id, screen.findViewById<TextView>(R.id.bigOrderIdRedeem).text.toString())
        val dim = screen.findViewById<View>(R.id.dimView)
        waitFor { info.isShown && dim.isShown }
        dim.performClick()
        // 600 ms lets the hide animation finish before the visibility check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertTrue(info.visibility == View.GONE && dim.visibility == View.GONE)

        val collect = screen.findViewById<Button>(R.id.tapToCollectBtn)
        assertTrue(collect.isEnabled)
        assertEquals(screen.getString(R.string.order_bottom_sheet_collection_tap_to_collect), collect.text)

        collect.performClick()
        val redeemer = screen.findViewById<OrderRedeemer>(R.id.orderRedeemer)
        assertTrue(redeemer.isShown && redeemer.alpha == 1f)
        // The confirmation's animation loops: from here, frames come only as the test moves the clock on.
        ShadowChoreographer.setPaused(true)
        // Clicking the redeemer's first child confirms the collection.
        redeemer.getChildAt(0).performClick()
        waitFor { screen.viewModel.orderLiveData.value?.state == OrderState.REDEEMED }
        // The rating notification is due by the window's start tomorrow at the latest, not decades on.
        val alarm = shadowOf(OrderRatingNotifier.instance!!.context.getSystemService(android.app.AlarmManager::class.java)).peekNextScheduledAlarm()!!
        // The gap between the alarm's trigger and the current elapsed time must lie between 0 and
        // 172,800,000 ms, which is two days.
        assertTrue(alarm.triggerAtTime - android.os.SystemClock.elapsedRealtime() in 0..Duration.ofDays(2).toMillis())
        // The redeemer fades out, and the sheet shows the collection confirmed, its animation playing.
        val confirmed = { screen.findViewById<View>(R.id.collectionConfirmedLayout) }
        // Each pass advances the clock 100 ms, which gives the paused choreographer time to move
        // the redeemer's fade along.
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); confirmed()?.isShown == true }
        assertEquals(View.GONE, redeemer.visibility)
        val animation = confirmed()!!.findViewById<com.airbnb.lottie.LottieAnimationView>(R.id.animationView)
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); animation.isAnimating }
        // A second redeem request reaches the server, which then has recorded two /redeem calls,
        // but the state stays REDEEMED.
        screen.viewModel.redeemOrder()
        waitFor { server.calls.count { it.path.endsWith("/redeem") } == 2 }

        assertEquals(OrderState.REDEEMED, screen.viewModel.orderLiveData.value?.state)
        // The JSON primitive's toString keeps its quotes, so they are trimmed before comparing.
        assertEquals("REDEEMED", order.data["state"].toString().trim('"'))
    }

    @Test
    fun anOrderLaterTodayCountsDownToItsCollectionAndCanBeCancelled() {
        // Start is truncated to whole seconds and then placed 7200 s ahead, so a moment later
        // under two hours remain, and the countdown reads "01:59:".
        val order = orderFor(2 * 3600)
        val screen = open(order)
        waitFor { screen.viewModel.orderLiveData.value != null }
        val collect = screen.findViewById<Button>(R.id.tapToCollectBtn)
        assertTrue(!collect.isEnabled)
        assertTrue(collect.text.toString(), collect.text.startsWith(screen.getString(R.string.order_bottom_sheet_collection_starts) + " 01:59:"))

        val cancel = screen.bottomSheet.findViewById<View>(R.id.btnCancel)
        assertTrue(cancel.isEnabled)
        cancel.performClick()
        // Confirms the cancellation in the popup's positive button.
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.btnPositive).performClick()
        waitFor { screen.viewModel.orderLiveData.value?.state == OrderState.CANCELLED }

        assertEquals("CANCELLED", order.data["state"].toString().trim('"'))
        // After the cancellation, item 101's stock is 5, which the check expresses as 5 - 2 == 3.
        assertEquals(3, server.catalog.items.getValue("101")["items_available"].toString().toInt() - 2)
    }

    @Test
    fun anUncollectedOrderAsksWhetherItWasCollectedAndTheAnswerNoIsSent() {
        // Start two hours ago means the window ended an hour ago. The state is then set to
        // UNREDEEMED, which makes the screen ask.
        val order = orderFor(-7200)
        order.data = JsonObject(order.data + ("state" to JsonPrimitive("UNREDEEMED")))
        val screen = open(order)
        waitFor { screen.viewModel.orderLiveData.value != null }

        val prompt = shadowOf(app).latestPopupWindow.contentView
        assertEquals(screen.getString(R.string.order_status_unredeemed_popup_title), prompt.findViewById<TextView>(R.id.tvTitle).text)
        // The negative answer marks the order as not collected, which the server records as a
        // markNotCollected call and the screen shows as CANCELLED.
        prompt.findViewById<View>(R.id.btnNegative).performClick()
        waitFor { screen.viewModel.orderLiveData.value?.state == OrderState.CANCELLED }

        assertTrue(server.calls.any { it.path == "api/order/v6/${order.id}/markNotCollected" })
    }

    @Test
    fun theOrderListShowsActiveAndPastOrdersAndOpensOne() {
        val first = orderFor(3600)
        val user = server.users.values.single()
        // The second order reuses the first one's pickup interval strings, so both are active in
        // the same window.
        val second = server.addOrder(user.id, "102", 1, first.data["pickup_interval"]!!.jsonObject.let {
            it["interval_start"]!!.jsonPrimitive.content to it["interval_end"]!!.jsonPrimitive.content })
        val past = server.addOrder(user.id, "103", 1)
        // Marked REDEEMED, this order belongs only to the past list.
        past.data = JsonObject(past.data + ("state" to JsonPrimitive("REDEEMED")))

        // The app starts on the main screen, whose banner tells of the two orders and opens them.
        val opens = tapTheMainScreensBanner()
        assertEquals(OrderListView::class.java.name, opens.component!!.className)
        val screen = Robolectric.buildActivity(OrderListView::class.java, opens).setup().get()
        val list = { screen.findViewById<RecyclerView>(R.id.rvView) }
        // Only the two active orders are listed.
        waitFor { list().adapter!!.itemCount == 2 }
        // Measuring and laying out the list makes it create child views, so getChildAt can return
        // rows.
        list().measure(0, 0); list().layout(0, 0, 1000, 2000)
        assertTrue((list().getChildAt(1) as TextView).text.startsWith("Green Grocer"))
        list().getChildAt(1).performClick()
        val opened = shadowOf(screen).nextStartedActivity
        assertEquals(OrderActivity::class.java.name, opened.component!!.className)
        assertEquals(second.id, opened.getStringExtra("ORDERID"))

        screen.findViewById<View>(R.id.btnPastOrders).performClick()
        // After switching to past orders, the list holds just the redeemed order.
        waitFor { list().adapter!!.itemCount == 1 }
        assertEquals(View.GONE, screen.findViewById<View>(R.id.error_view).visibility)
    }

    @Test
    fun aUserWithoutActiveOrdersSeesTheEmptyList() {
        val order = orderFor(3600)
        // With its only order cancelled, the user has no active orders.
        order.data = JsonObject(order.data + ("state" to JsonPrimitive("CANCELLED")))

        val screen = Robolectric.buildActivity(OrderListView::class.java, Intent()).setup().get()
        waitFor { screen.findViewById<View>(R.id.error_view).visibility == View.VISIBLE }

        assertEquals(screen.getString(R.string.orders_list_error_no_active_orders_title), screen.findViewById<TextView>(R.id.error_title).text)
        assertEquals(0, screen.findViewById<RecyclerView>(R.id.rvView).adapter!!.itemCount)
    }

    @Test
    fun theOrderViewOffersItemsNearbyAndATappedOneOpensOnceOnline() {
        // The variant is set on the shared map and removed at the end of the test.
        ExperimentConfig.variants["Upsell_On_Order_View"] = "B"
        val order = orderFor(-60)
        // Item 102 (in stock, 400 m away) can be collected until an hour from now; item 103 is sold out.
        val now = Instant.now()
        // Item 102's pickup window runs from an hour ago to an hour ahead.
        server.catalog.items["102"] = JsonObject(server.catalog.items.getValue("102") + ("pickup_interval" to
            JsonObject(mapOf("interval_start" to JsonPrimitive(now.minusSeconds(3600).toString()),
                "interval_end" to JsonPrimitive(now.plusSeconds(3600).toString())))))
        val screen = Robolectric.buildActivity(OrderActivity::class.java, tapTheMainScreensBanner()).setup().get()
        val row = screen.findViewById<View>(R.id.upsellRow)
        waitFor { row.visibility == View.VISIBLE }
        row.performClick()
        val opens = shadowOf(screen).nextStartedActivity
        val upsell = Robolectric.buildActivity(UpsellStoresActivity::class.java, opens).setup().get()
        val list = upsell.findViewById<RecyclerView>(R.id.rvUpsellStores)
        waitFor { upsell.adapter.itemCount > 0 }
        // Reads the item id of every adapter row.
        val ids = (0 until upsell.adapter.itemCount).map { (upsell.adapter.getRow(it) as ItemListItem).item!!.information.itemId.toString() }
        assertTrue("102" in ids && "103" !in ids)
        // A 4000 px tall layout gives the list room to create view holders for its rows.
        list.measure(0, 0); list.layout(0, 0, 1000, 4000)
        val tapped = list.findViewHolderForAdapterPosition(ids.indexOf("102"))!!.itemView

        // Offline, the tap only tells so.
        tapped.performClick()
        assertEquals(null, shadowOf(upsell).nextStartedActivity)
        assertEquals(upsell.getString(R.string.generic_error_unable_to_connect_to_internet_please_try_again_later), ShadowToast.getTextOfLatestToast())
        // Giving the active network the internet capability makes the app see itself as online.
        val manager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
        tapped.performClick()
        // The item screen is started for a result, with request code 701, item 102 and the entry
        // source "upsell".
        val item = shadowOf(upsell).nextStartedActivityForResult
        assertEquals(701, item.requestCode)
        assertEquals("102", item.intent.getStringExtra("item_id"))
        assertEquals("upsell", item.intent.getStringExtra("enter_from"))
        ExperimentConfig.variants.remove("Upsell_On_Order_View")
    }
}
