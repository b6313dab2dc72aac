package util

import android.content.Context
import android.content.res.Resources
import android.view.WindowManager
import android.widget.PopupWindow

/** This many density-independent pixels, in pixels. */
val Int.px: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()

/** This many density-independent pixels, in pixels. */
val Int.dp: Int
    get() = px

/** Dims the screen behind this shown popup to 60%. */
fun PopupWindow.blurBackground() {
    val container = contentView.rootView
    val windowManager = contentView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val params = container.layoutParams as WindowManager.LayoutParams
    params.flags = params.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
    params.dimAmount = 0.6f
    windowManager.updateViewLayout(container, params)
}
