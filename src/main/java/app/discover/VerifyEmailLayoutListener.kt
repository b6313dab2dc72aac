/*
 * Waits for the verify-email banner's first layout to learn its height. It then unregisters itself
 * so it runs once, and requests layout events with an offset of that height minus 2.
 */
package app.discover

import android.view.View
import android.view.ViewTreeObserver
import app.databinding.FooterBinding

class VerifyEmailLayoutListener(private val bannerView: View, private val fragment: DiscoverFragment, private val verifyBinding: FooterBinding) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        bannerView.viewTreeObserver.removeOnGlobalLayoutListener(this)

        with (verifyBinding.verifyEmailBanner.height - 2) {
            fragment.requestMainActivityData(this)
        }
    }
}
