package app.orderview

import android.os.CountDownTimer
import android.os.Handler
import android.widget.Button
import android.widget.TextView
import com.app.tgtg.R.id
import com.app.tgtg.activities.orderview.OrderActivity
import util.setSafeClickListener

/**
 * A CountDownTimer that does nothing on each tick and enables redeeming when it finishes.
 */
internal class RedeemCountdownTimer(millisInFuture: Long, private val activity: OrderActivity) :
    CountDownTimer(millisInFuture, 1000L) {
    override fun onTick(millisUntilFinished: Long) {
    }

    /**
     * Marks the order redeemable, enables the collect button and makes it open the redeemer.
     */
    override fun onFinish() {
        activity.canRedeem = true
        activity.findViewById<Button>(id.tapToCollectBtn).isEnabled = true
        activity.findViewById<Button>(id.tapToCollectBtn).setSafeClickListener {
            OrderActivity.showRedeemer(activity)
        }
        val helpView = activity.orderHelpView
        // The help swap runs only if the need-help button is not already visible, so it cannot run
        // twice.
        if (helpView.findViewById<TextView>(id.btnNeedHelp).visibility != android.view.View.VISIBLE) {
            // Both cancel views fade to transparent over 300 ms; they are hidden only later.
            helpView.findViewById<TextView>(id.btnCancel).animate().alpha(0.0f).setDuration(300L)
            helpView.findViewById<TextView>(id.cancelOrderHelpText).animate().alpha(0.0f).setDuration(300L)
            // Once faded, the cancel controls leave the layout, then the help button fades in.
            Handler().postDelayed({
                helpView.findViewById<TextView>(id.btnCancel).visibility = android.view.View.GONE
                helpView.findViewById<TextView>(id.cancelOrderHelpText).visibility = android.view.View.GONE
            }, 2 * 300L)
            // At 900 ms the need-help button starts from alpha 0, becomes visible and fades in
            // over 300 ms.
            Handler().postDelayed({
                val needHelp = helpView.findViewById<TextView>(id.btnNeedHelp)
                needHelp.alpha = 0.0f
                needHelp.visibility = android.view.View.VISIBLE
                needHelp.animate().alpha(1.0f).setDuration(300L)
            }, 3 * 300L)
        }
    }
}
