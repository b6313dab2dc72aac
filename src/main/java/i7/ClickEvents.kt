package i7

import android.view.View

/** Runs [action] with the view on each tap. */
fun View.setClickEvent(action: (View) -> Unit) = setOnClickListener { action(it) }
