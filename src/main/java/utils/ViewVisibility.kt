package utils

import android.view.View

/** Runs [action] with the clicked view on every click. */
fun View.onClick(action: (View) -> Unit) {
    setOnClickListener { action(it) }
}
