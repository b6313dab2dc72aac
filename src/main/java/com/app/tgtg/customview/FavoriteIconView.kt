package com.app.tgtg.customview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** The heart on an item: filled when the item is a favourite, with a short pop when it changes. */
class FavoriteIconView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    var isFavorite = false
        private set

    /** Shows [favorite]; with [animate] the heart pops once. */
    fun setFavorite(favorite: Boolean, animate: Boolean) {
        isFavorite = favorite
        isSelected = favorite
        contentDescription = if (favorite) "favorite" else "not favorite"
        if (animate) {
            animate().scaleX(1.2f).scaleY(1.2f).setDuration(100L)
                .withEndAction { animate().scaleX(1f).scaleY(1f).setDuration(100L).start() }
                .start()
        }
    }

    /** Runs [action] when the heart is tapped. */
    fun setOnFavoriteClickListener(action: () -> Unit) {
        setOnClickListener { action() }
    }
}
