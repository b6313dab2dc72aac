/*
 * Puts a new OrdersListFragment into ordersContainer with an "inactive" argument, taken from the
 * "startOnInactive" extra on first start and from the two buttons after that.
 */
package com.app.tgtg.activities.tabmorestuff.orders.ui

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import app.activity.BaseActivity
import com.app.tgtg.R
import orders.OrdersListFragment

/**
 * The user's orders: the active ones, or the past ones when started with "startOnInactive"; two
 * buttons switch between them.
 */
class OrderListView : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.order_list_view)
        findViewById<View>(R.id.btnActiveOrders).setOnClickListener { show(false) }
        findViewById<View>(R.id.btnPastOrders).setOnClickListener { show(true) }
        // Skipped on recreation, since the fragment manager restores the fragment already shown.
        if (savedInstanceState == null) show(intent.getBooleanExtra("startOnInactive", false))
    }

    private fun show(inactive: Boolean) {
        val fragment = OrdersListFragment().apply { arguments = bundleOf("inactive" to inactive) }
        // replace drops the previous list, and commitNow applies the change at once without a back
        // stack entry.
        supportFragmentManager.beginTransaction().replace(R.id.ordersContainer, fragment).commitNow()
    }
}
