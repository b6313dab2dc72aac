package extensions

import android.content.Context
import android.view.Window
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** Colours the status bar with a colour resource. */
fun Window.setStatusBarColor(context: Context, @ColorRes color: Int) {
    statusBarColor = ContextCompat.getColor(context, color)
}
