package com.app.tgtg.customview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/** A row of a settings menu: a title with a subtitle under it (hidden when empty). */
class MenuItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    val title = TextView(context)
    private val subTitle = TextView(context)

    init {
        orientation = VERTICAL
        addView(title)
        addView(subTitle)
        subTitle.visibility = View.GONE
    }

    fun setSubTitle(text: String?) {
        subTitle.text = text
        subTitle.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
