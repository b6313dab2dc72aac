package com.app.tgtg.activities.main.fragments.browse.ui.filter

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.app.tgtg.R
import com.app.tgtg.model.local.StoreFilter
import session.AuthState

/**
 * The filter bar of the browse screen: says whether a filter is on, opens the filter screen on a
 * tap and clears the filter. The host reacts to filter changes through the callbacks it sets.
 */
class FilterListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /** Called with the delay, in milliseconds, after which the host reloads for the new filter. */
    var onFilterChanged: (Long) -> Unit = {}
    var onOpenFilter: () -> Unit = {}
    var onClearFilter: () -> Unit = {}

    /** The filter the bar shows; null before the first. */
    private var shown: StoreFilter? = null

    init {
        orientation = HORIZONTAL
        LayoutInflater.from(context).inflate(R.layout.filter_list_view, this, true)
        setOnClickListener { onOpenFilter() }
        findViewById<TextView>(R.id.filterTitle).setOnClickListener { onOpenFilter() }
        findViewById<TextView>(R.id.clearFilter).setOnClickListener { onClearFilter() }
        render(AuthState.filter)
    }

    /** Shows [filter]: when it differs from the one shown before, the host reloads at once. */
    fun showFilter(filter: StoreFilter) {
        val before = shown
        render(filter)
        if (before != null && before != filter) onFilterChanged(0L)
    }

    /** Shows the bar as active (the user is changing the filter) or not, with the user's filter. */
    fun setActive(active: Boolean) {
        isActivated = active
        render(AuthState.filter)
    }

    private fun render(filter: StoreFilter) {
        shown = filter
        findViewById<TextView>(R.id.filterTitle).setText(if (filter.isActive) R.string.filter_bar_on else R.string.filter_bar_off)
        findViewById<TextView>(R.id.clearFilter).visibility = if (filter.isActive) VISIBLE else GONE
    }
}
