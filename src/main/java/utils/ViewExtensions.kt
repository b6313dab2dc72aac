package utils

import android.os.SystemClock
import android.view.View

/** Shortest time between two clicks that both run the action. */
private const val CLICK_DEBOUNCE_MS = 500L

/** Runs the action on a click, ignoring further clicks that follow within half a second. */
fun View.setOnClickDebouceListener(action: (View) -> Unit) {
    var lastClick = 0L
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick >= CLICK_DEBOUNCE_MS) {
            lastClick = now
            action(view)
        }
    }
}

/** True for a collection that exists and has elements. */
fun <T> Collection<T>?.isNotNullOrEmpty(): Boolean = !isNullOrEmpty()
