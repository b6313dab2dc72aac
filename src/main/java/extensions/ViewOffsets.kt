package extensions

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

/** Sets the view's top margin; views without margin params are left as they are. */
fun View.setTopMargin(top: Int) = updateOffsets(top = top)

/** Sets the view's bottom margin; views without margin params are left as they are. */
fun View.setBottomMargin(bottom: Int) = updateOffsets(bottom = bottom)

/** Sets the given margins and keeps the others. */
fun View.updateOffsets(top: Int? = null, bottom: Int? = null) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    if (top != null) params.topMargin = top
    if (bottom != null) params.bottomMargin = bottom
    layoutParams = params
}

/** Hides the soft keyboard of the focused view, if it shows. */
fun Activity.hideKeyboard() {
    val view = currentFocus ?: window.decorView
    (getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
}
