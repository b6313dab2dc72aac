package views

import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes

/** Finds views of an inflated layout for the hand-written bindings. */
object ViewLookup {
    /** The direct child of [root] with [id], or null; the root itself is not checked. */
    @JvmStatic
    fun findChildViewById(root: View, @IdRes id: Int): View? {
        if (root !is ViewGroup) return null
        for (i in 0 until root.childCount) {
            val view = root.getChildAt(i).findViewById<View>(id)
            if (view != null) return view
        }
        return null
    }
}
