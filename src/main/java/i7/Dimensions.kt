package i7

import android.content.res.Resources

/** Density-independent pixels to pixels, with the device's density. */
fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()
