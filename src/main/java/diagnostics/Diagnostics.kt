package diagnostics

import android.content.Context

/** Crash and performance diagnostics; they run only after the user allowed analytics. */
class Diagnostics(val context: Context) {
    companion object {
        @JvmStatic
        var enabled = false
            private set

        @JvmStatic
        fun enable() {
            enabled = true
        }
    }
}
