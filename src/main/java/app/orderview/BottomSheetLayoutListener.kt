/*
 * Runs once after layout: it grows the bottom sheet's peek height to fit the stored order info
 * height plus the collection-confirmed section, then starts the collection animation.
 */
package app.orderview

import android.os.Handler
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import com.app.tgtg.R.id
import com.app.tgtg.activities.orderview.OrderActivity

internal class BottomSheetLayoutListener(
    private val view: View,
    private val activity: OrderActivity,
    private val layout: LinearLayout
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Unregisters itself first, so later layout passes do not start the peek animation and the
        // delayed runnable again.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        activity.animatePeekHeight(
            activity.bottomsheetBehavior.peekHeight,
            activity.orderInfoHeight + layout.findViewById<LinearLayout>(
                id.collectionConfirmedLayout
            ).height
        )
        // Posts to the calling thread's looper 300 ms later.
        Handler().postDelayed(CollectionAnimationRunnable(layout), 300L)
    }
}
