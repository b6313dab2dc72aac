package app.orderview

import android.app.Activity
import android.view.View
import android.view.animation.Animation
import com.app.tgtg.R

/** Shows the order's bottom sheet and runs [animation] on it. */
class SheetAnimationRunnable(private val activity: Activity, private val animation: Animation, private val kind: Int) : Runnable {
    override fun run() {
        val sheet = activity.findViewById<View>(R.id.orderBottomSheet)
        sheet.visibility = View.VISIBLE
        sheet.startAnimation(animation)
    }
}
