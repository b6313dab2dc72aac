package util

import android.widget.PopupWindow
import utils.StringUtils2

/** This many density-independent pixels, in pixels. */
val Int.px: Int
    get() = StringUtils2.dpToPx(this)

/** This many density-independent pixels, in pixels. */
val Int.dp: Int
    get() = StringUtils2.dpToPx(this)

/** Dims the screen behind this shown popup to 60%. */
fun PopupWindow.blurBackground() = StringUtils2.applyBackgroundDim(this)
