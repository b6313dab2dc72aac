package com.app.tgtg.activities.itemview.modules

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import app.itemview.callbacks.BaseItemView

/** The sold-out block of the item screen: a container that folds open, with the favourite prompt in it. */
class SoldOutStateModuleView(context: Context, attrs: AttributeSet?) : BaseItemView(context, attrs) {
    companion object {
        const val defaultValue = 0
    }

    class Binding(val collapsibleContainer: LinearLayout, val clSoldOutFavView: LinearLayout)

    val binding = Binding(LinearLayout(context), LinearLayout(context).apply { visibility = View.GONE })

    init {
        orientation = VERTICAL
        binding.collapsibleContainer.addView(binding.clSoldOutFavView)
        addView(binding.collapsibleContainer)
    }
}
