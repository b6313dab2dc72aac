package app.util

import android.view.View

/** Runs action with the view on each click. */
fun View.listen(action: (View) -> Unit) {
    setOnClickListener { action(it) }
}

/** VISIBLE when visible is true, GONE otherwise. */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}
