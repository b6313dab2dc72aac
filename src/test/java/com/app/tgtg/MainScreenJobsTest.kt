package com.app.tgtg

import android.content.Intent
import androidx.fragment.app.Fragment
import app.banner.BrowseFragment
import app.discover.DiscoverFragment
import app.discover.MoreStuffFragment
import app.itemlist.FavoritesFragment
import com.app.tgtg.activities.SplashActivity
import com.app.tgtg.activities.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainScreenJobsTest : AppTest() {

    /** Signs in, starts the app and opens the main screen the launcher asks for. */
    private fun startMainScreen(): MainActivity {
        signIn()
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
}
