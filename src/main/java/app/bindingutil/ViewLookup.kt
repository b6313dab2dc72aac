package app.bindingutil

import android.view.View
import android.view.ViewGroup

/** Finds a view by id below the direct children of a root view, as view binding does. */
object ViewLookup {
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
