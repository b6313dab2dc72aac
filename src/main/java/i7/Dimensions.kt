package i7

import android.content.res.Resources
import android.view.View
import extensions.updateOffsets

/** Density-independent pixels to pixels, with the device's density. */
fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()

/** Sets the view's top margin to the top inset. */
fun View.applyTopInset(top: Int) = updateOffsets(top = top)

/** Sets the view's bottom margin to the bottom inset. */
fun View.applyBottomInset(bottom: Int) = updateOffsets(bottom = bottom)

/** Sets the given margins and keeps the others. */
fun View.setMargins(top: Int? = null, bottom: Int? = null) = updateOffsets(top, bottom)
