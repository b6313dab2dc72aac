package app.orderview

import android.app.Activity
import android.view.View
import com.app.tgtg.R

/** Takes the order's bottom sheet off the screen once it has slid away. */
class SheetHideRunnable(private val activity: Activity, private val kind: Int) : Runnable {
    override fun run() {
        val sheet = activity.findViewById<View>(R.id.orderBottomSheet)
        sheet.clearAnimation()
        sheet.visibility = View.GONE
    }
}
