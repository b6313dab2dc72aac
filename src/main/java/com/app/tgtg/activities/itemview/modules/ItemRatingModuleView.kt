/*
 * Shows the item's average overall rating with one decimal, blank when the item or its rating is
 * missing, refreshed whenever the item is set.
 */
package com.app.tgtg.activities.itemview.modules

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import app.itemview.callbacks.BaseItemView
import com.app.tgtg.model.remote.item.response.Item

/** The item's average rating on the item screen; empty without ratings. */
class ItemRatingModuleView(context: Context, attrs: AttributeSet?) : BaseItemView(context, attrs) {
    private val text = TextView(context).also { addView(it) }

    override var item: Item?
        get() = super.item
        set(value) {
            super.item = value
            // Rounds to one decimal, so 4.26 shows as "4.3"; the device's default locale picks the
            // decimal mark, so some devices show "4,3".
            text.text = value?.information?.averageOverallRating?.let { String.format("%.1f", it.rating) } ?: ""
        }
}
