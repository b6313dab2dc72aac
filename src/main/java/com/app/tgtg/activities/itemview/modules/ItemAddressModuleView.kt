package com.app.tgtg.activities.itemview.modules

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import app.itemview.callbacks.BaseItemView
import com.app.tgtg.model.remote.item.response.Item

/** The item's store on the item screen. */
class ItemAddressModuleView(context: Context, attrs: AttributeSet?) : BaseItemView(context, attrs) {
    private val text = TextView(context).also { addView(it) }

    init {
        // A tap opens the store's own screen.
        setOnClickListener(app.itemview.callbacks.StoreNavigationHandler(this))
    }

    override var item: Item?
        get() = super.item
        set(value) {
            super.item = value
            text.text = value?.store?.storeNameAndBranch ?: ""
        }
}
