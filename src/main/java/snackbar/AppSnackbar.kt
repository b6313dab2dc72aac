package snackbar

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

/** A message shown for a while at the top of the activity's content, below [topOffset]. */
class AppSnackbar(private val activity: Activity) {

    var topOffset: Int = 0

    private var message: Int = 0
    private var duration: Long = 2000L
    private var view: TextView? = null

    fun setMessage(message: Int) {
        this.message = message
    }

    fun setDuration(duration: Long) {
        this.duration = duration
    }

    fun show() {
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        val text = TextView(activity)
        text.setText(message)
        content.addView(text, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP))
        view = text
        updatePosition()
        Handler(Looper.getMainLooper()).postDelayed({ content.removeView(text) }, duration)
    }

    /** Moves a shown message below the current [topOffset]. */
    fun updatePosition() {
        view?.translationY = topOffset.toFloat()
    }
}
