/*
 * Inflates the payment option icon item into itself and shows the given drawable resource in its
 * R.id.icon ImageView.
 */
package app.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import com.app.tgtg.R

/**
 * There is no (Context, AttributeSet) constructor, so this view can only be built in code.
 */
@SuppressLint("ViewConstructor")
class PaymentOptionIconView(context: Context, @DrawableRes id: Int) : LinearLayout(context) {
    private val iconViews = mutableMapOf<Int, View>()

    init {
        inflate(context, R.layout.payment_option_icon_list_item, this)

        // Cached lookup of the icon view
        var icon = iconViews[R.id.icon]
        if (icon == null) {
            icon = findViewById(R.id.icon)
            if (icon != null) {
                iconViews[R.id.icon] = icon
            }
        }
        (icon as ImageView).setImageResource(id)
    }
}
