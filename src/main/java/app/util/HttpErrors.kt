package app.util

import android.view.View
import app.network.matchCode

/** Small view and error helpers shared by the screens. */
object HttpErrors {
    /** Whether the call failed with the HTTP status [code]. */
    @JvmStatic
    fun hasStatusCode(error: Throwable, code: Int): Boolean = error.matchCode(code)

    /** VISIBLE when [visible], otherwise GONE. */
    @JvmStatic
    fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @JvmStatic
    fun setClickListener(view: View, listener: View.OnClickListener) {
        view.setOnClickListener(listener)
    }

    @JvmStatic
    fun setClickListener(view: View, action: (View) -> Unit) {
        view.setOnClickListener { action(it) }
    }

    @JvmStatic
    fun setOnClickAction(view: View, action: (View) -> Unit) = setClickListener(view, action)

    @JvmStatic
    fun isNotEmpty(list: Collection<*>?): Boolean = !list.isNullOrEmpty()
}
