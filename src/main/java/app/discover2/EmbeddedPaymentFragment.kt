package app.discover2

import android.view.View
import android.view.ViewTreeObserver

/**
 * Once [view] (the expanding row's post-title) is laid out, fades it in while [row] grows; it then
 * stops listening.
 */
class EmbeddedPaymentFragment(val view: View, val row: DiscoverRowLayout) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        // Starts when the 500 ms fades end and lasts as long as the container's growth.
        view.animate().alpha(1.0f).setStartDelay(500L).setDuration(250L)
    }
}
