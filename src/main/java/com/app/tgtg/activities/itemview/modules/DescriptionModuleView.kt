package com.app.tgtg.activities.itemview.modules

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import app.itemview.callbacks.BaseItemView
import app.itemview.callbacks.DescriptionLayoutListener
import bindings.DescriptionModuleBinding
import com.app.tgtg.model.remote.item.response.Item

/** The item's description on the item screen: long text folds to five lines until tapped. */
class DescriptionModuleView(context: Context, attrs: AttributeSet?) : BaseItemView(context, attrs) {

    init {
        orientation = VERTICAL
    }

    val binding = DescriptionModuleBinding(
        description = TextView(context).also { addView(it) },
        expandIndicator = ImageView(context).also { it.setImageResource(com.app.tgtg.R.drawable.ic_expand_indicator); addView(it) },
        expandClickArea = this,
    )

    /** The description's full line count, measured at its first layout; 0 before. */
    var collapsedLines = 0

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
            binding.description.text = value?.information?.description ?: ""
            viewTreeObserver.addOnGlobalLayoutListener(DescriptionLayoutListener(this, this, binding))
        }
}
