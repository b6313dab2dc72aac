/*
 * Runs once after the icon row of the payment detail screen is first laid out and rebuilds that
 * row if its icons do not fit. It compares the first and last icons: if either is not visible in
 * its own bounds, or their widths differ, the row is cleared. It then gets one equally weighted
 * icon for each method whose provider type is "adyenPaymentMethod".
 */
package app.payment.ui

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import app.ui.PaymentOptionIconView
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.PaymentDetailActivity
import com.app.tgtg.model.remote.payment.PaymentMethods

class AdyenIconsLayoutListener(
    val rootView: View,
    val activity: PaymentDetailActivity,
    val methods: List<PaymentMethods?>
) : ViewTreeObserver.OnGlobalLayoutListener {
    /** Callback method to be invoked when the global layout state or the visibility of views
     * within the view tree changes
     */
    override fun onGlobalLayout() {
        // The listener removes itself first, because the addView calls below trigger another
        // layout pass that would otherwise call it again.
        rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val firstViewVisible = Rect()
        val lastViewVisible = Rect()
        val lastIndex = activity.binding.iconsLayout.childCount - 1
        // The row must have at least one child, since a null from getChildAt cannot be assigned to
        // the non-null View.
        val firstView: View = activity.binding.iconsLayout.getChildAt(0)
        val lastView: View = activity.binding.iconsLayout.getChildAt(lastIndex)
        if (!firstView.getLocalVisibleRect(firstViewVisible) || !lastView.getLocalVisibleRect(
                lastViewVisible
            ) || firstView.width != lastView.width
        ) {
            activity.binding.iconsLayout.removeAllViews()
            for (method in methods) {
                if (method?.providerType == "adyenPaymentMethod") {
                    activity.binding.iconsLayout.addView(
                        PaymentOptionIconView(activity, method!!.paymentType!!.iconResId).apply {
                            // Weight 1f lets the icons share the row's spare width equally.
                            layoutParams = (LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                1f
                            ))
                        })
                }
            }
        }
    }
}
