package ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A banner of the checkout's information step: an icon beside a title and a text. The index is its
 * place among the banners and becomes the view's tag.
 */
@SuppressLint("ViewConstructor")
class InfoBanner(context: Context, iconRes: Int, title: String, text: String, index: Int) : LinearLayout(context) {
    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        tag = index
        addView(ImageView(context).apply { setImageResource(iconRes) })
        addView(LinearLayout(context).apply {
            orientation = VERTICAL
            addView(TextView(context).apply { this.text = title })
            addView(TextView(context).apply { this.text = text })
        })
    }
}
