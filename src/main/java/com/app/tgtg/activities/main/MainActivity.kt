package com.app.tgtg.activities.main

import android.content.Intent
import android.os.Bundle
import app.banner.BrowseFragment
import app.discover.BaseFragment
import app.discover.DiscoverFragment
import app.discover.MoreStuffFragment
import app.discover.MyStoreFragment
import app.itemlist.FavoritesFragment
import app.main.InjectableActivity
import app.main.MainNavigator
import app.main.MainNavigatorImpl
import app.main.MainPresenter
import app.main.MainRepository
import app.main.checkPushToken
import kotlinx.coroutines.launch
import app.main.MainOverlayView
import app.tracking.Tracker
import com.app.tgtg.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import common.TabType
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import session.UserSession
import settings.AppSettings2

/**
 * The main screen: the tab fragments above the bottom navigation. Its fragments follow the
 * window insets through getLayoutEvents and callbacks.
 */
class MainActivity : InjectableActivity(), Tracker {
    /** The data the screen reads; injected by the activity component. */
    lateinit var repository: MainRepository

    /** The bottom navigation with the banner above it; it is the content view. */
    lateinit var bottomNav: MainOverlayView

    /** Opens the screens reachable from here. */
    lateinit var navigator: MainNavigator

    /** Drives the tabs, the banners and the prompts. */
    lateinit var presenter: MainPresenter

    /** Registers consumers of the window insets. */
    val callbacks = InsetCallbacks()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bottomNav = MainOverlayView(this)
        setContentView(bottomNav)
        navigator = MainNavigatorImpl(this)
        presenter = MainPresenter(bottomNav, repository, this, navigator)
        presenter.start()
        // The tab asked for by the caller, else the first tab of the mode the user is in.
        val destination = intent.getSerializableExtra("DESTINATION") as? TabType
        val tab = destination ?: if (AppSettings2.isMyStoreMode()) TabType.MY_STORE else TabType.DISCOVER
        presenter.onNavigationItemSelected((bottomNav.findViewCached(R.id.bottomNavigationBar) as BottomNavigationView).menu.findItem(menuItemOf(tab)))
        onLink(intent)
        launch { presenter.checkPushToken() }
        // The launcher opens this screen once the startup answer is in: a message it brought shows now.
        showListeningError()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        onLink(intent)
    }

    /** An e-mail verification link (its last path segment is the token) is confirmed with the server. */
    private fun onLink(intent: Intent) {
        val token = intent.data?.lastPathSegment ?: return
        presenter.showToast(token)
        presenter.resetNavigation()
    }

    override fun onResume() {
        super.onResume()
        presenter.handleBack()
    }

    /** An item opened from the browse list (request code 701) says whether its favourite mark changed. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 701 && data != null) (supportFragmentManager.findFragmentById(R.id.content_frame) as? BrowseFragment)?.handleIntent(data)
    }

    /** A new fragment for the tab, as the bottom navigation opens it. */
    fun createFragment(tab: TabType): BaseFragment = when (tab) {
        TabType.DISCOVER -> DiscoverFragment()
        TabType.BROWSE -> BrowseFragment().also {
            it.arguments = Bundle().apply { putInt("STARTPAGE", AppSettings2.getBrowseStartPage()) }
        }
        TabType.FAVORITES -> FavoritesFragment()
        TabType.MORE -> MoreStuffFragment()
        TabType.MY_STORE -> MyStoreFragment.newInstance(UserSession.instance.settings.myStoreUrl)
    }

    private fun menuItemOf(tab: TabType): Int = when (tab) {
        TabType.DISCOVER -> R.id.item_discover
        TabType.BROWSE -> R.id.item_browse
        TabType.FAVORITES -> R.id.item_favourites
        TabType.MORE -> R.id.item_more
        TabType.MY_STORE -> R.id.item_my_store
    }

    /** The window insets, each with the change since the previous ones. */
    fun getLayoutEvents(): Observable<Point> = marginEmitter

    /** Keeps the subscription until the activity is destroyed. */
    fun addSubscription(disposable: Disposable) {
        addDisposable(disposable)
    }

    /** Shows the dot on the favourites tab, or takes it away. */
    override fun updateBadge(show: Boolean) {
        bottomNav.setFavoritesDotVisible(show)
    }

    inner class InsetCallbacks {
        /** The consumer gets the current insets and every change, until the result is disposed. */
        fun register(consumer: Consumer<in Point>): Disposable = marginEmitter.subscribe(consumer)
    }

    companion object {
        /** Set when the Discover and Browse tabs are to reload on their next resume. */
        @JvmField
        var needsRefresh = false

        /** Set when the user moved the search area on the map. */
        @JvmField
        var locationChanged = false
    }
}
