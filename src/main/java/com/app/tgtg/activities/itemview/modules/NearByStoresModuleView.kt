package com.app.tgtg.activities.itemview.modules

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import app.itemview.FavoriteClickListener
import app.itemview.callbacks.BaseItemView
import com.app.tgtg.model.remote.item.response.Item

/** Items of stores near the shown item's store, one line each, on the item screen. */
class NearByStoresModuleView(context: Context, attrs: AttributeSet?) : BaseItemView(context, attrs) {

    var onFavoriteClick: FavoriteClickListener? = null

    init {
        orientation = VERTICAL
    }

    /** Shows [items], replacing what was shown. */
    fun setData(items: List<Item>) {
        removeAllViews()
        for (nearby in items) {
            addView(TextView(context).apply {
                text = (nearby.store.storeNameAndBranch ?: "") + " - " + (nearby.displayName ?: "")
            })
        }
    }
}
