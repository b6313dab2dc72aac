package app.discover2

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.landing.ClickHandler

/** The discover row that invites the user to set recommendation preferences; a tap opens them. */
class RecommendationHolder @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    init {
        setOnClickListener(ClickHandler(this, 6))
    }
}
