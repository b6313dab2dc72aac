package com.app.tgtg.activities.itemview.modules

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import app.itemview.callbacks.BaseItemView
import com.app.tgtg.model.remote.item.response.Item

/** What the item's packaging asks of the customer; empty when it asks nothing. */
class PackagingInfoModuleView(context: Context, attrs: AttributeSet?) : BaseItemView(context, attrs) {
    private val text = TextView(context).also { addView(it) }

    override var item: Item?
        get() = super.item
        set(value) {
            super.item = value
            text.text = value?.information?.packagingOption?.name ?: ""
        }
}
