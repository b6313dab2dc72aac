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

    /** Sets the title from a string resource. */
    fun setTitle(resId: Int) {
        title.setText(resId)
    }

    /** A red dot after the title and subtitle that tells of an expired payment method. */
    private val breadcrumb = View(context).apply {
        setBackgroundColor(android.graphics.Color.RED)
        visibility = View.GONE
        addView(this, LayoutParams(utils.StringUtils2.dpToPx(8), utils.StringUtils2.dpToPx(8)))
    }

    fun setExpiredPaymentBreadcrumb(show: Boolean) {
        breadcrumb.visibility = if (show) View.VISIBLE else View.GONE
    }
}
