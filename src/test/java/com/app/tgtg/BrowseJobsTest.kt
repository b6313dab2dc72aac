package com.app.tgtg

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.Location
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.itemlist.FavoritesFragment
import com.app.tgtg.activities.SplashActivity
import com.app.tgtg.activities.itemview.ItemViewActivity
import com.app.tgtg.activities.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val service = context.getSystemService(Context.LOCATION_SERVICE) as android.location.LocationManager
        val here = Location(android.location.LocationManager.GPS_PROVIDER).apply {
            latitude = 55.676; longitude = 12.568; time = System.currentTimeMillis()
        }
        shadowOf(service).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true)
        shadowOf(service).setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, here)
    }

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
        waitFor { main.supportFragmentManager.executePendingTransactions(); true }
        return main
    }

    @Test
    fun theFavouritesTabShowsTheUsersFavouritesAndOpensOne() {
        signIn()
        server.users.values.single().favorites += listOf("102", "103")
        deviceAtTheStores()
        val main = openTab(R.id.item_favourites)
        val favourites = main.supportFragmentManager.findFragmentById(R.id.content_frame) as FavoritesFragment
        val list = favourites.binding!!.recyclerView
        waitFor { favourites.adapter.items!!.count { it.item?.information?.itemId != null } == 2 }
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        // Offline, the tap only says so.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertNull(shadowOf(main).nextStartedActivity)
        assertEquals(app.getString(R.string.generic_error_unable_to_connect_to_internet_please_try_again_later), ShadowToast.getTextOfLatestToast())
        online()
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(ItemViewActivity::class.java.name, opened.component!!.className)
        assertEquals("103", opened.getStringExtra("item_id"))
    }

    @Test
    fun withoutFavouritesTheTabShowsItsEmptyState() {
        signIn()
        deviceAtTheStores()
        val main = openTab(R.id.item_favourites)
        val favourites = main.supportFragmentManager.findFragmentById(R.id.content_frame) as FavoritesFragment
        waitFor { favourites.binding!!.emptyState.emptyContainer.visibility == View.VISIBLE }
        assertEquals(View.GONE, favourites.binding!!.recyclerView.visibility)
    }
}
