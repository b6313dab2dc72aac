package app.orderview

import android.view.View
import com.app.tgtg.R
import com.app.tgtg.activities.orderview.OrderActivity

/** Kind 1: after the order's info has faded out, the dim behind it goes too. */
internal class OrderTask(private val activity: OrderActivity, private val kind: Int) : Runnable {
    override fun run() {
        val dim = activity.findViewById<View>(R.id.dimView)
        dim.alpha = 0.0f
        dim.visibility = View.GONE
    }
}
