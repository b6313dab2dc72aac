@file:JvmName("ViewExtensions")

package app.util

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import utils.StringUtils2

/** Runs [action] with the view when it is clicked. */
@JvmName("setClickListener")
fun View.onClick(action: (View) -> Unit) {
    setOnClickListener { action(it) }
}

/** This many density-independent pixels, in pixels. */
fun dpToPx(dp: Int): Int = StringUtils2.dpToPx(dp)

/** Whether the device has a tablet-sized screen (at least 600 dp on its shorter side). */
val Context.isTablet: Boolean
    get() = resources.configuration.smallestScreenWidthDp >= 600

/** Hides the soft keyboard of the activity's focused view. */
fun hideKeyboard(activity: Activity) {
    val view = activity.currentFocus ?: return
    val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

/** Runs action with the view on each click. */
fun View.listen(action: (View) -> Unit) {
    setOnClickListener { action(it) }
}

/** VISIBLE when visible is true, GONE otherwise. */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}
