package com.app.tgtg.activities.main

import android.os.Bundle
import app.main.InjectableActivity
import app.main.MainNavigator
import app.main.MainRepository
import app.main.MainOverlayView
import app.tracking.Tracker
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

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

    /** Registers consumers of the window insets. */
    val callbacks = InsetCallbacks()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bottomNav = MainOverlayView(this)
        setContentView(bottomNav)
    }

    /** The window insets, each with the change since the previous ones. */
    fun getLayoutEvents(): Observable<Point> = marginEmitter

    /** Keeps the subscription until the activity is destroyed. */
    fun addSubscription(disposable: Disposable) {
        addDisposable(disposable)
    }

    /** Shows the dot on the favourites tab, or takes it away. */
    override fun updateBadge(show: Boolean) {
        bottomNav.setLoadingVisible(show)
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
