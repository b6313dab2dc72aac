/*
 * Covers the Favourites tab: paging through 103 favourites in pages of 50, opening one only when
 * online, restarting the paging after switching tabs, and an empty state that reports no errors
 * after an insets change. Each test signs in, places the device at a fixed location with the
 * location permission, and opens a tab through openTab, which starts the splash screen and then a
 * MainActivity from its started intent. Paging is checked against the page numbers in the bucket
 * requests the server records. The list is given a size by hand so that it creates rows to click
 * and scroll.
 */
package com.app.tgtg

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.itemlist.FavoritesFragment
import app.discover.DiscoverFragment
import com.app.tgtg.activities.SplashActivity
import com.app.tgtg.activities.itemview.ItemViewActivity
import com.app.tgtg.activities.main.MainActivity
import org.junit.Assert.assertEquals
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BrowseJobsTest : AppTest() {

    /** Puts the device at the catalog's stores, with the location permission given. */
    private fun deviceAtTheStores() {
        // The app's shared location manager may hold the application of an earlier test.
        val context = core.LocationManager.getInstance(app).context.applicationContext as android.app.Application
        // Permission is granted on the application the shared location manager holds, which may
        // differ from app.
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val service = context.getSystemService(Context.LOCATION_SERVICE) as android.location.LocationManager
        val here = Location(android.location.LocationManager.GPS_PROVIDER).apply {
            latitude = 55.676; longitude = 12.568; time = System.currentTimeMillis()
        }
        // The GPS provider is enabled with a current last known fix.
        shadowOf(service).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true)
        shadowOf(service).setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, here)
    }

    /**
     * Gives the active network the internet capability; until this runs, the app treats the device
     * as offline, as the first tap shows.
     */
    private fun online() {
        val manager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
    }

    /** Starts the app for the signed-in user and opens the tab with [itemId] in the bottom navigation. */
    private fun openTab(itemId: Int): MainActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitFor { shadowOf(splash).peekNextStartedActivity() != null }
        val next: Intent = shadowOf(splash).nextStartedActivity
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        main.bottomNav.findViewById<View>(itemId).performClick()
        // The condition is always true, so waitFor never loops: it only runs the pending fragment
        // transactions, once in its check and once in its final assertion.
        waitFor { main.supportFragmentManager.executePendingTransactions(); true }
        return main
    }

    @Test
    fun theFavouritesTabShowsTheUsersFavouritesAndOpensOne() {
        signIn()
        // 103 favourites: two pages of 50 and one of 3.
        val bakery = server.catalog.items.getValue("101")
        // 101 new ids, 2001 to 2101; with "102" and "103" that makes 103 favourites.
        val more = (1..101).map { "${2000 + it}" }
        // Each copy is item 101 with its information's item_id replaced by the new id; adding a
        // pair to a map replaces the value under that key.
        for (id in more) server.catalog.items[id] = JsonObject(bakery + ("information" to JsonObject(bakery.getValue("information").jsonObject + ("item_id" to JsonPrimitive(id)))))
        server.users.values.single().favorites += listOf("102", "103") + more
        deviceAtTheStores()
        val main = openTab(R.id.item_favourites)
        val favourites = main.supportFragmentManager.findFragmentById(R.id.content_frame) as FavoritesFragment
        val list = favourites.binding!!.recyclerView
        // Reads the ids of the adapter's current rows; rows without an item are dropped.
        val shown = { favourites.adapter.items!!.mapNotNull { it.item?.information?.itemId } }
        waitFor { shown().size == 50 }
        assertEquals("Favourites", favourites.binding!!.titleText.text.toString())
        // Without a measure and layout the RecyclerView has no view holders to click.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        // Offline, the tap only says so.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Nothing was started while offline.
        assertNull(shadowOf(main).nextStartedActivity)
        assertEquals(app.getString(R.string.generic_error_unable_to_connect_to_internet_please_try_again_later), ShadowToast.getTextOfLatestToast())
        online()
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(ItemViewActivity::class.java.name, opened.component!!.className)
        assertEquals("103", opened.getStringExtra("item_id"))

        // To the end of the list, and there again while the next page loads: that page is asked once.
        // Its rows change on the main thread only (from another thread, a change while the list
        // scrolls throws, and paging stops).
        val offMain = mutableListOf<String>()
        // Records the thread of every insertion made off the main looper; the list must stay
        // empty.
        favourites.adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                if (Looper.myLooper() != Looper.getMainLooper()) offMain += Thread.currentThread().name
            }
        })
        list.scrollBy(0, 1_000_000)
        // The first scroll to the end starts loading page 1.
        waitFor { favourites.adapter.showLoading }
        // Scrolling up and back to the end while that page loads must not ask for it a second
        // time.
        list.scrollBy(0, -300)
        list.scrollBy(0, 1_000_000)
        waitFor { shown().size == 100 && !favourites.viewModel.isFetching }
        list.scrollBy(0, 1_000_000)
        waitFor { shown().size == 103 && !favourites.viewModel.isFetching }
        // Reads the page number from each bucket request's paging object; a JSON number prints
        // without quotes.
        val pages = server.calls.filter { it.path == "api/discover/v1/bucket" }
            .map { it.body!!.jsonObject.getValue("paging").jsonObject.getValue("page").toString() }
        // Exactly three requests, for pages 0, 1 and 2, so the scroll during loading sent no extra
        // one.
        assertEquals(listOf("0", "1", "2"), pages)
        assertEquals(emptyList<String>(), offMain)
        // The pages append in the favourites' order.
        assertEquals(listOf("102", "103") + more, shown())

        // Another tab and back: the list starts again from the first page and pages on.
        for (tab in listOf(R.id.item_discover, R.id.item_favourites)) {
            main.bottomNav.findViewById<View>(tab).performClick()
            waitFor { main.supportFragmentManager.executePendingTransactions(); true }
        }
        // The fragment is looked up again, since the tab shown now may be another instance.
        val again = main.supportFragmentManager.findFragmentById(R.id.content_frame) as FavoritesFragment
        val shownAgain = { again.adapter.items!!.mapNotNull { it.item?.information?.itemId } }
        // Back on the tab, the list starts again with the first 50.
        waitFor { shownAgain().size == 50 && !again.viewModel.isFetching }
        again.binding!!.recyclerView.apply { measure(0, 0); layout(0, 0, 1000, 2000) }.scrollBy(0, 1_000_000)
        waitFor { shownAgain().size == 100 }
        // A set of 100 ids proves the page loaded after the return added no duplicates.
        assertEquals(100, shownAgain().toSet().size)
    }

    @Test
    fun withoutFavouritesTheTabShowsItsEmptyState() {
        signIn()
        deviceAtTheStores()
        val main = openTab(R.id.item_favourites)
        val favourites = main.supportFragmentManager.findFragmentById(R.id.content_frame) as FavoritesFragment
        // With no favourites the empty state shows and the list is hidden.
        waitFor { favourites.binding!!.emptyState.emptyContainer.visibility == View.VISIBLE }
        assertEquals(View.GONE, favourites.binding!!.recyclerView.visibility)

        // Another tab, then the window's insets change: nothing reaches the gone favourites view, no error is reported.
        val reported = mutableListOf<Throwable>()
        // RxJava errors are collected here instead of going to the default handler, so the
        // assertion below sees any error.
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler { reported += it }
        main.bottomNav.findViewById<View>(R.id.item_discover).performClick()
        waitFor { main.supportFragmentManager.executePendingTransactions(); true }
        // Insets of 40 at the top and 60 at the bottom are sent to the window after the favourites
        // tab is gone.
        ViewCompat.dispatchApplyWindowInsets(main.window.decorView,
            WindowInsetsCompat.Builder().setSystemWindowInsets(Insets.of(0, 40, 0, 60)).build())
        // Runs the work posted by the insets dispatch before checking.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.content_frame) is DiscoverFragment)
        assertEquals(emptyList<Throwable>(), reported)
    }
}
