package com.app.tgtg.activities.itemview.modules

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import app.itemview.callbacks.BaseItemView
import com.app.tgtg.model.remote.item.response.Item

/** The item's description on the item screen. */
class DescriptionModuleView(context: Context, attrs: AttributeSet?) : BaseItemView(context, attrs) {
    private val text = TextView(context).also { addView(it) }

    /** Opens the allergens popup. */
    val allergensLink = TextView(context).also {
        it.setText(com.app.tgtg.R.string.item_view_allergens_link)
        it.setOnClickListener(app.itemview.callbacks.AllergensClickHandler(this))
        addView(it)
    }

    override var item: Item?
        get() = super.item
        set(value) {
            super.item = value
            text.text = value?.information?.description ?: ""
        }
}
