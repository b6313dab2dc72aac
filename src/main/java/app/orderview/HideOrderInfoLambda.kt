package app.orderview

import actions.ActivityAction
import android.os.Handler
import android.view.View
import android.widget.RelativeLayout
import com.app.tgtg.R.id
import com.app.tgtg.activities.orderview.OrderActivity
import com.app.tgtg.activities.orderview.OrderRedeemer
import app.util.AnimatorListener

/**
 * A view callback that fades out the order info and the redeemer over 250 ms.
 */
internal class HideOrderInfoLambda(private val activity: OrderActivity) :
    (View) -> Unit {
    override fun invoke(view: View) {
        activity.findViewById<RelativeLayout>(id.orderInfoView).animate().alpha(0.0f)
            .setDuration(250L).start()
        val animator = activity.findViewById<OrderRedeemer>(id.orderRedeemer)
            .animate().alpha(0.0f).setDuration(250L)
        // ActivityAction(activity, 1) runs when the redeemer fade ends.
        val listener = AnimatorListener()
        listener.onEnd = ActivityAction(activity, 1)
        animator.setListener(listener).start()
        // OrderTask(activity, 1) is posted 500 ms after the click, independent of when the fades
        // end.
        Handler().postDelayed(OrderTask(activity, 1), 500L)
    }
}
