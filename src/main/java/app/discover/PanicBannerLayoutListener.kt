/*
 * Waits for the panic banner's first layout so that its height is known. It then unregisters
 * itself so it runs once, and requests layout events with an offset of that height minus 2, for
 * example 118 for 120.
 */
package app.discover

import android.view.View
import android.view.ViewTreeObserver
import app.databinding.HeaderBinding

class PanicBannerLayoutListener(private val bannerView: View, private val fragment: DiscoverFragment, private val panicBinding: HeaderBinding) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        bannerView.viewTreeObserver.removeOnGlobalLayoutListener(this)

        with (panicBinding.panicBanner.height - 2) {
            fragment.requestMainActivityData(this)
        }
    }
}
