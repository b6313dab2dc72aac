package actions

import android.animation.Animator
import android.view.View
import com.app.tgtg.R
import com.app.tgtg.activities.orderview.OrderActivity

/** Kind 1: the order's info has faded out, so it leaves the layout. */
class ActivityAction(private val target: Any, private val kind: Int) : (Animator) -> Unit {
    override fun invoke(animator: Animator) {
        val activity = target as OrderActivity
        activity.findViewById<View>(R.id.orderInfoView).visibility = View.GONE
    }
}
