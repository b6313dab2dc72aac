package i4

import android.view.View

/** Run at the end of a fade-out: the faded view is hidden. */
class FadeOutEndAction(val view: View, val kind: Int) : Runnable {
    override fun run() {
        view.visibility = View.GONE
    }
}
