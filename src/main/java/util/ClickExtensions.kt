package util

import android.os.SystemClock
import android.view.View
import java.util.concurrent.TimeUnit

/** Runs [action] on a click, ignoring clicks that come within a second of the last one taken. */
fun View.setSafeClickListener(action: (View) -> Unit) {
    var lastClick = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick >= 1000L) {
            lastClick = now
            action(it)
        }
    }
}

/** Runs [action] on each click. */
fun View.setOnClickAction(action: (View) -> Unit) {
    setOnClickListener { action(it) }
}

/** The number of whole days from now until [timeMillis], as text. */
fun daysUntil(timeMillis: Long): String =
    TimeUnit.MILLISECONDS.toDays(timeMillis - System.currentTimeMillis()).toString()
