/*
 * Drives the Browse tab's list end to end under Robolectric, from the splash screen through
 * MainActivity to the list fragment, against the stub server's catalog and call log. Each test
 * signs in and sets up the catalog and the device's location before openBrowse starts the app.
 * openBrowse also resets the store filter held in AuthState, which the filter screen and the list
 * share. The browse and list helpers find fragments through the fragment managers, and shownIds
 * reads the adapter's rows, so assertions see what the adapter holds rather than what is drawn.
 * layOut gives a RecyclerView a fixed size so its rows get bound and can be clicked.
 */
package com.app.tgtg

import android.Manifest
import android.content.Context
import android.location.Location
import android.net.ConnectivityManager
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.banner.BrowseFragment
import app.browse.adapter.ItemListItem
import app.browse.map.BrowseListActivity
import com.app.tgtg.activities.SplashActivity
import com.app.tgtg.activities.filter.FilterActivity
import com.app.tgtg.activities.itemview.ItemViewActivity
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.customview.GenericErrorView
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import app.browse.adapter.QuickTipCard
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import session.AuthState

@RunWith(RobolectricTestRunner::class)
class BrowseListJobsTest : AppTest() {

    /** Puts the device at the catalog's stores, on the app's and the shared location manager's context. */
    private fun deviceAtTheStores() {
        // Both contexts get the same permission, provider and last fix, so location reads see them
        // through either one; if the two are the same object, the second pass only repeats the
        // first.
        for (context in listOf(app, core.LocationManager.getInstance(app).context.applicationContext as android.app.Application)) {
            shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
            val service = context.getSystemService(Context.LOCATION_SERVICE) as android.location.LocationManager
            shadowOf(service).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true)
            shadowOf(service).setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER,
                Location(android.location.LocationManager.GPS_PROVIDER).apply { latitude = 55.676; longitude = 12.568; time = System.currentTimeMillis() })
        }
    }

    /**
     * A getter, so each use asks the app for the service again; the offline step saves and
     * restores the network through it.
     */
    private val connectivity get() = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /** Starts the app for the signed-in user and taps the Browse tab: the main screen's controller. */
    private fun openBrowse(): ActivityController<MainActivity> {
        // A fresh StoreFilter, so no filter left in AuthState by an earlier run narrows the list.
        AuthState.filter = com.app.tgtg.model.local.StoreFilter()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // peek leaves the intent in place, so the next line can still take it with
        // nextStartedActivity.
        waitFor { shadowOf(splash).peekNextStartedActivity() != null }
        // MainActivity is built from the splash's own intent, so it gets the extras the app
        // passes.
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup()
        main.get().bottomNav.findViewById<View>(R.id.item_browse).performClick()
        // Pending transactions run inside the wait, so the Browse tab's commit lands before its
        // child fragments are checked.
        waitFor { main.get().supportFragmentManager.executePendingTransactions(); browse(main).childFragmentManager.fragments.isNotEmpty() }
        return main
    }

    /**
     * The cast throws if the content frame holds any fragment other than BrowseFragment, so this
     * is only called once the Browse tab is shown.
     */
    private fun browse(main: ActivityController<MainActivity>) =
        main.get().supportFragmentManager.findFragmentById(R.id.content_frame) as BrowseFragment

    /**
     * single() throws unless exactly one BrowseListActivity child is present.
     */
    private fun list(main: ActivityController<MainActivity>) =
        browse(main).childFragmentManager.fragments.filterIsInstance<BrowseListActivity>().single()

    /** The ids of the items the list shows, in its order. */
    private fun shownIds(list: BrowseListActivity) = (0 until list.adapter.itemCount).map { list.adapter.getRow(it) }
        .filterIsInstance<ItemListItem>().map { it.item!!.information.itemId }

    /**
     * Without a measured size the RecyclerView binds no rows, and findViewHolderForAdapterPosition
     * would return null.
     */
    private fun layOut(view: RecyclerView) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1000, 2000)
    }

    @Test
    fun theBrowseListPagesRefreshesAndOpensAnItem() {
        signIn()
        // 25 offers near the device: a first page of 20 and a second of 5.
        val seed = server.catalog.items.getValue("101")
        // 21 copies added to the 4 stored items make the 25 offers, which come as a page of 20 and
        // a page of 5.
        for (n in 201..221) {
            // Adding a pair to a JsonObject overwrites that key, so only item_id changes; every
            // other field, stock included, is copied from 101.
            val info = JsonObject(seed.getValue("information").jsonObject + ("item_id" to JsonPrimitive("$n")))
            server.catalog.items["$n"] = JsonObject(seed + ("information" to info))
        }
        deviceAtTheStores()
        val main = openBrowse()
        val list = list(main)
        val rows = list.requireView().findViewById<RecyclerView>(R.id.rvListItems)
        // At least 20 ids means the first page has arrived.
        waitFor { shownIds(list).size >= 20 }
        // The first page starts with the tips card.
        assertTrue(list.adapter.getRow(0) is QuickTipCard)
        // Scrolled to its end, the list asks for the next page and appends it.
        waitFor {
            // Laying out before and after each scroll binds the last rows, which sets off the next
            // page's request; this runs on every poll because the item count grows.
            layOut(rows)
            rows.scrollToPosition(list.adapter.itemCount - 1)
            layOut(rows)
            shownIds(list).size == 25
        }
        // distinct().take(2) keeps the first two different page numbers in call order, so the
        // later refresh's repeat of page 1 does not count.
        assertEquals(listOf("1", "2"), server.calls.filter { it.path == "api/item/v7/" }.map { it.body!!.jsonObject.getValue("page").jsonPrimitive.content }.distinct().take(2))
        // Pulled down, it loads again from the first page and shows what the server has now.
        server.catalog.items.remove("201")
        val swipe = list.requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        // mListener is private, so reflection is used to reach the app's refresh listener and call
        // it, as a pull-down would.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // 201 was removed on the server and must go; 220 must still show, so an empty list does
        // not pass.
        waitFor { "201" !in shownIds(list) && "220" in shownIds(list) }
        // Offline, a tap on an item only says so.
        val network = connectivity.activeNetworkInfo
        // A null active network makes the app see the device as offline; the saved value is put
        // back after the tap.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        layOut(rows)
        rows.scrollToPosition(0)
        // Scrolled to the top and laid out again, so the first item's row is bound and can be
        // clicked.
        layOut(rows)
        val first = shownIds(list).first()
        // The adapter position differs from the index in shownIds because other rows such as the
        // tips card come first: with the card at 0, the first item sits at 1 or later.
        val position = (0 until list.adapter.itemCount).first { (list.adapter.getRow(it) as? ItemListItem)?.item?.information?.itemId == first }
        rows.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // Offline, the tap starts no activity and only shows the toast checked next.
        assertNull(shadowOf(main.get()).nextStartedActivity)
        assertEquals(app.getString(R.string.generic_error_unable_to_connect_to_internet_please_try_again_later), ShadowToast.getTextOfLatestToast())
        shadowOf(connectivity).setActiveNetworkInfo(network)
        // With the network back, the same row now opens the item view.
        rows.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        val opened = shadowOf(main.get()).nextStartedActivity
        assertEquals(ItemViewActivity::class.java.name, opened.component!!.className)
        assertEquals(first, opened.getStringExtra("item_id"))
        assertEquals("browse", opened.getStringExtra("enter_from"))
        // Back from the item view, made a favourite there: the row shows it.
        shadowOf(main.get()).receiveResult(opened, android.app.Activity.RESULT_OK,
            android.content.Intent().putExtra("favorite_changed", true).putExtra("itemId", first).putExtra("favorite", true))
        // The result goes to MainActivity, which started the item view, and the row at the same
        // position must now be a favourite.
        assertTrue((list.adapter.getRow(position) as ItemListItem).item!!.favorite)
    }

    /** Taps the filter bar and opens the filter screen with the intent the app starts. */
    private fun openFilter(main: ActivityController<MainActivity>): ActivityController<FilterActivity> {
        browse(main).binding.filterList.performClick()
        // nextStartedActivity removes the intent from the queue, so every call of openFilter sees
        // only its own tap.
        val intent = shadowOf(main.get()).nextStartedActivity
        assertEquals(FilterActivity::class.java.name, intent.component!!.className)
        // The filter screen is built from the app's own intent, so it gets the extras the filter
        // bar puts in.
        return Robolectric.buildActivity(FilterActivity::class.java, intent).setup()
    }

    @Test
    fun theFilterHidesSoldOutAndAFilterWithoutResultsCanBeCleared() {
        signIn()
        deviceAtTheStores()
        val main = openBrowse()
        val list = list(main)
        // Sorted, because only which stores show is checked here, not their order.
        waitFor { shownIds(list).sorted() == listOf("101", "102", "103", "104") }
        // Hide sold out: applied, the list comes back without the sold-out offer.
        var filter = openFilter(main)
        filter.get().findViewById<android.widget.CheckBox>(R.id.cbHideSoldOut).performClick()
        filter.get().findViewById<View>(R.id.btnPositive).performClick()
        assertTrue(filter.get().isFinishing)
        // Pause and resume stand for coming back from the filter screen, which is when the list
        // reloads with the new filter.
        main.pause().resume()
        // Of the four stores, 103 is the one the sold-out filter drops.
        waitFor { shownIds(list).sorted() == listOf("101", "102", "104") }
        // Cleared on the filter screen and one category chosen that no store near offers: the list
        // says nothing matches, and its button clears the filter.
        filter = openFilter(main)
        val hideSoldOut = filter.get().findViewById<android.widget.CheckBox>(R.id.cbHideSoldOut)
        // Still checked on reopening, since the filter screen reads the filter applied before.
        assertTrue(hideSoldOut.isChecked)
        filter.get().findViewById<View>(R.id.btnClearFilter).performClick()
        assertFalse(hideSoldOut.isChecked)
        val options = filter.get().findViewById<RecyclerView>(R.id.rvFilterOptions)
        layOut(options)
        // Position 3 is the option that sets the category checked below.
        options.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        filter.get().findViewById<View>(R.id.btnPositive).performClick()
        assertEquals("OTHER", AuthState.filter.selectedCategory)
        // Back on the list, the reload with the OTHER category returns nothing.
        main.pause().resume()
        val error = list.requireView().findViewById<GenericErrorView>(R.id.errorView)
        // The error view shows and the adapter is empty at the same time.
        waitFor { error.visibility == View.VISIBLE && list.adapter.itemCount == 0 }
        (0 until error.childCount).map { error.getChildAt(it) }.filterIsInstance<android.widget.Button>().single().performClick()
        // The error view's single button clears the whole filter in AuthState.
        assertFalse(AuthState.filter.isActive)
        waitFor { shownIds(list).sorted() == listOf("101", "102", "103", "104") }
        // With results back, the error view goes.
        assertEquals(View.GONE, error.visibility)
    }
}
