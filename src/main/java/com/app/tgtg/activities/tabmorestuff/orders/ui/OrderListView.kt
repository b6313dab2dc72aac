package com.app.tgtg.activities.tabmorestuff.orders.ui

import android.os.Bundle
import app.activity.BaseActivity
import com.app.tgtg.R

/**
 * The user's orders, active or (extra startOnInactive) past, as the main screen's order banners
 * open it. Thin: the order list job fills it.
 */
class OrderListView : BaseActivity() {
    /** Whether the list opens on the past orders. */
    var startOnInactive = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startOnInactive = intent.getBooleanExtra("startOnInactive", false)
        setContentView(R.layout.fragment_orders_list)
    }
}
