package com.app.tgtg

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.discover.DiscoverFragment
import app.discover2.BucketView
import app.discover2.DiscoverLocationView
import app.discover2.DiscoverNotLiveHereRowView
import com.app.tgtg.activities.SplashActivity
import com.app.tgtg.activities.itemview.ItemViewActivity
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.model.remote.discover.response.DiscoverBucket
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import settings.AppSettings2

@RunWith(RobolectricTestRunner::class)
class DiscoverJobsTest : AppTest() {
    private lateinit var main: MainActivity

    /** Starts the app for a signed-in user and shows the Discover tab on the main screen it opens. */
    private fun openDiscover(): DiscoverFragment {
        signIn()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitFor { shadowOf(splash).peekNextStartedActivity() != null }
        main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        // The main screen opens on its Discover tab.
        waitFor { main.supportFragmentManager.fragments.any { it is DiscoverFragment && it.isResumed } }
        return main.supportFragmentManager.fragments.filterIsInstance<DiscoverFragment>().single()
    }

    private fun DiscoverFragment.displayTypes() = adapter.items.map { (it as? DiscoverBucket)?.displayType }

    private fun DiscoverFragment.rows(): List<View> {
        val list = binding!!.bucketListRecyclerView
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    @Test
    fun discoverLoadsTheBucketsForTheSavedLocationAndShowsThemAsRows() {
        val discover = openDiscover()
        // No location saved yet: the server finds no store near (0, 0).
        waitFor { discover.displayTypes().contains("NOT_LIVE_HERE") }
        assertTrue(discover.rows().any { it is DiscoverNotLiveHereRowView })

        AppSettings2.saveLatitude(55.6761, 12.5683)
        AppSettings2.setCustomRadius(1.0)
        discover.refreshDiscover()
        waitFor { discover.displayTypes().contains("NEARBY") }

        assertEquals(listOf("LOCATION", "NEARBY", "ALMOST_SOLD_OUT", "NO_RECOMMENDATION", "CAROUSEL"), discover.displayTypes())
        val rows = discover.rows()
        assertTrue(rows.first() is DiscoverLocationView)
        val nearby = rows.filterIsInstance<BucketView>().single()
        // Within 1 km of the bakery: the bakery, the grocer and the sushi place, nearest first.
        assertEquals(listOf("101", "102", "103"), nearby.itemAdapter.items.map { it.information.itemId })
        println("Discover rows: ${rows.map { it.javaClass.simpleName }}")
    }

    /** Opens Discover for a user at the bakery who looks 1 km around. */
    private fun openDiscoverAtTheBakery(): DiscoverFragment {
        val discover = openDiscover()
        AppSettings2.saveLatitude(55.6761, 12.5683)
        AppSettings2.setCustomRadius(1.0)
        discover.refreshDiscover()
        waitFor { discover.displayTypes().contains("NEARBY") }
        return discover
    }

    @Test
    fun tappingAnItemOpensTheItemViewWhenOnline() {
        val discover = openDiscoverAtTheBakery()
        val nearby = discover.rows().filterIsInstance<BucketView>().single()
        val card = nearby.cards.findViewHolderForAdapterPosition(1)!!.itemView

        // Offline: the app says so and opens nothing.
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        connectivity.setActiveNetworkInfo(null)
        card.performClick()
        assertEquals(app.getString(R.string.generic_error_unable_to_connect_to_internet_please_try_again_later), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(main).nextStartedActivity)

        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        card.performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(ItemViewActivity::class.java.name, intent.component!!.className)
        assertEquals("102", intent.getStringExtra("item_id"))
        assertEquals("NEARBY", intent.getStringExtra("bucketId"))
    }
}
