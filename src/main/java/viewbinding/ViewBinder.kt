package viewbinding

import android.view.View
import android.view.ViewGroup

/** Lookups for hand-written view bindings. */
object ViewBinder {

    /** The view with the id among the root's descendants (not the root itself), or null. */
    @JvmStatic
    fun findChildViewById(rootView: View, id: Int): View? {
        if (rootView !is ViewGroup) return null
        for (i in 0 until rootView.childCount) {
            val view = rootView.getChildAt(i).findViewById<View>(id)
            if (view != null) return view
        }
        return null
    }
}
