package utils

import android.view.View
import app.network.matchCode

/** Small helpers of the screens that load from the API. */
object HttpErrors {
    /** Whether the error is an HTTP answer with this status code. */
    fun hasStatus(error: Throwable, code: Int): Boolean = error.matchCode(code)

    fun setClickListener(view: View, action: (View) -> Unit) {
        view.setOnClickListener { action(it) }
    }

    fun hasItems(list: Collection<*>?): Boolean = !list.isNullOrEmpty()
}
