/*
 * Rates a collected order under Robolectric against the stub server from AppTest.
 * openTheCollectedOrder seeds one active and one redeemed order and goes from the main screen's
 * orders banner to the past orders list. It opens the redeemed order and returns its activity
 * together with the server order. The tests then click stars on the order card and step through
 * the rating sheet dialog, advancing the main looper with later. They check the bodies sent to the
 * rate endpoint, read through score, and what the stub server stored on the order.
 */
package com.app.tgtg

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.BadOrderRatingTag
import com.app.tgtg.activities.orderview.OrderActivity
import com.app.tgtg.activities.tabmorestuff.orders.ui.OrderListView
import com.app.tgtg.model.remote.UserData
import com.app.tgtg.model.remote.order.OrderState
import java.time.Duration
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import session.UserSession
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class RatingJobsTest : AppTest() {

    /** Lets the main thread's delayed work and animations run for [ms]. */
    private fun later(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Takes the last request whose path ends in /rate and reads the integer score under the given
     * part of its JSON body, so it reflects only the latest rating call. It throws if no such call
     * was made or the part is absent.
     */
    private fun score(part: String) = server.calls.last { it.path.endsWith("/rate") }.body!!.jsonObject
        .getValue(part).jsonObject.getValue("score").jsonPrimitive.content.toInt()

    /** A user with an active and a collected order: start, main screen, its orders banner, the past orders, the collected one. */
    private fun openTheCollectedOrder(): Pair<OrderActivity, StubServer.Order> {
        signIn()
        val user = server.users.values.single()
        UserSession.instance.currentUser = UserData(userId = user.id, email = "ann@example.com")
        server.addOrder(user.id, "102", 1)
        val collected = server.addOrder(user.id, "103", 1)
        // The order's JSON data is copied with its state replaced by REDEEMED, which makes it the
        // single entry in the past orders list.
        collected.data = JsonObject(collected.data + ("state" to JsonPrimitive("REDEEMED")))

        val orders = Robolectric.buildActivity(OrderListView::class.java, tapTheMainScreensBanner()).setup().get()
        orders.findViewById<View>(R.id.btnPastOrders).performClick()
        val list = orders.findViewById<RecyclerView>(R.id.rvView)
        waitFor { list.adapter!!.itemCount == 1 }
        // Measuring with zero specs and then laying out at a fixed size gives the list its rows,
        // so child 0 exists to be clicked.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        list.getChildAt(0).performClick()
        val screen = Robolectric.buildActivity(OrderActivity::class.java, shadowOf(orders).nextStartedActivity).setup().get()
        // The card is used only once the view model holds the order in its redeemed state.
        waitFor { screen.viewModel.orderLiveData.value?.state == OrderState.REDEEMED }
        return screen to collected
    }

    @Test
    fun aCollectedOrderIsRatedWithStarsAndAReasonAndTheSkippedContentStarsGoAsTheOverallScoreThenWouldNotBeBoughtAgain() {
        val (screen, collected) = openTheCollectedOrder()

        // The collected order's card: two stars open the sheet, which asks for more.
        screen.expandableItem.value.findViewById<View>(R.id.starTwo).performClick()
        val sheet = ShadowDialog.getLatestDialog()
        assertTrue(sheet.isShowing)
        sheet.findViewById<View>(R.id.btnPositive).performClick()
        // later(1000) lets the sheet's step change finish before its next views are used.
        later(1000)

        // The content stars skipped: the part goes as the overall score. A reason is picked.
        waitFor { server.calls.any { it.path == "api/order/v6/${collected.id}/rate" } }
        // The first rate call has already been sent at this point, before a reason or the service
        // stars are chosen.
        assertEquals(2, score("content"))
        val tags = sheet.findViewById<ViewGroup>(R.id.tags)
        // The reason tags are read by position; index 3 is the not-fresh reason, as the text check
        // below confirms.
        val notFresh = tags.getChildAt(3) as BadOrderRatingTag
        assertEquals(screen.getString(R.string.rating_reason_content_not_fresh), notFresh.findViewById<TextView>(R.id.reasonText).text)
        notFresh.performClick()
        sheet.findViewById<View>(R.id.btnPositive).performClick()
        later(1000)

        // Four stars for the service, then what was in the bag, then submit.
        sheet.findViewById<View>(R.id.starFour).performClick()
        later(1000)
        sheet.findViewById<View>(R.id.btnPositive).performClick()
        later(1000)
        sheet.findViewById<EditText>(R.id.editBagContents).setText("Bread and buns")
        sheet.findViewById<View>(R.id.btnPositive).performClick()
        waitFor { !sheet.isShowing && (collected.data["rating"] as? JsonObject)?.get("bag_contents_description") != null }

        val rating = collected.data.getValue("rating").jsonObject
        // Overall and content stay at 2 from the card's stars, and service is the four stars
        // picked in the sheet. score reads only the last rate call, so all three arrive in the
        // same request.
        assertEquals(listOf(2, 2, 4), listOf("overall", "content", "service").map { score(it) })
        assertEquals("Bread and buns", rating.getValue("bag_contents_description").jsonPrimitive.content)
        // Once the order is rated, the card's stars are hidden.
        assertEquals(View.GONE, screen.expandableItem.value.findViewById<View>(R.id.ratingStars).visibility)

        // The card's would-buy-again answer.
        screen.expandableItem.value.findViewById<View>(R.id.btnWouldBuyAgainNo).performClick()
        // The answer is stored on the order as a JSON false.
        waitFor { collected.data["would_buy_again"] == JsonPrimitive(false) }
    }

    @Test
    fun fourStarsAskWhatWasLikedAndTheLikedReasonGoesWithTheRating() {
        val (screen, collected) = openTheCollectedOrder()

        // Four stars: once the sheet has grown, its close icon, the liked reasons and Next stay.
        screen.expandableItem.value.findViewById<View>(R.id.starFour).performClick()
        val sheet = ShadowDialog.getLatestDialog()
        later(1000)
        listOf(R.id.ivClose, R.id.scrollViewForList, R.id.btnPositive).forEach { assertEquals(View.VISIBLE, sheet.findViewById<View>(it).visibility) }
        // Child 2 among the liked reasons is the tag that the server records as
        // GOOD_RATING_REASON_DELICIOUS_FOOD.
        sheet.findViewById<ViewGroup>(R.id.tags).getChildAt(2).performClick()
        sheet.findViewById<View>(R.id.btnPositive).performClick()
        later(1000)
        sheet.findViewById<View>(R.id.btnPositive).performClick()
        // For a four-star rating, two presses of Next, with a pause between them, finish the
        // sheet.
        waitFor { !sheet.isShowing && collected.data["rating"] != null }

        val rating = collected.data.getValue("rating").jsonObject
        assertEquals("GOOD_RATING_REASON_DELICIOUS_FOOD", rating.getValue("positive_reasons").jsonArray.single().jsonPrimitive.content)
        // The overall score is the four stars given on the card.
        assertEquals(4, score("overall"))
    }
}
