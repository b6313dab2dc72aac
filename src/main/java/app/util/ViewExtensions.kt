package app.util

import android.content.res.Resources
import android.view.View

/** Runs [action] with the view when it is clicked. */
fun View.onClick(action: (View) -> Unit) {
    setOnClickListener { action(it) }
}

/** This many density-independent pixels, in pixels. */
fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()
