package com.app.tgtg.activities.itemview.modules

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.itemview.FavoriteClickListener
import app.itemview.callbacks.BaseItemView
import app.itemview.callbacks.ItemAdapter
import app.itemview.callbacks.NearByStoresFavoriteHandler
import com.app.tgtg.model.remote.item.response.Item

/** Items of stores near the shown item's store, one card each, on the item screen. */
class NearByStoresModuleView(context: Context, attrs: AttributeSet?) : BaseItemView(context, attrs) {

    var onFavoriteClick: FavoriteClickListener? = null

    private val list = RecyclerView(context).also {
        it.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        addView(it)
    }

    init {
        orientation = VERTICAL
    }

    /** Shows [items], replacing what was shown; a tap opens one, its heart makes it a favourite. */
    fun setData(items: List<Item>) {
        list.adapter = ItemAdapter(items, NearByStoresFavoriteHandler(this))
    }
}
