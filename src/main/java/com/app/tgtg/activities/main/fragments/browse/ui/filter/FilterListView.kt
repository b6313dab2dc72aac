package com.app.tgtg.activities.main.fragments.browse.ui.filter

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * The filter bar of the browse screen. A tap opens the filter screen; the host reacts to filter
 * changes and clears the filter through the callbacks it sets.
 */
class FilterListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /** Called with the delay, in milliseconds, after which the host reloads for the new filter. */
    var onFilterChanged: (Long) -> Unit = {}
    var onOpenFilter: () -> Unit = {}
    var onClearFilter: () -> Unit = {}

    init {
        setOnClickListener { onOpenFilter() }
    }

    /** Shows the bar as active (the user is changing the filter) or not. */
    fun setActive(active: Boolean) {
        isActivated = active
    }
}
