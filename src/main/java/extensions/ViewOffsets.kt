package extensions

import android.view.View
import android.view.ViewGroup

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
