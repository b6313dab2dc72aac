package app.orderview

import android.os.CountDownTimer
import android.os.Handler
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.x0_2
import com.app.tgtg.R.id
import com.app.tgtg.activities.orderview.OrderActivity
import util.setSafeClickListener

/**
 * Waits until redemption opens; ticks do nothing and all the work happens on finish.
 */
internal class RedeemCountdownTimer(millisInFuture: Long, private val activity: OrderActivity) :
    CountDownTimer(millisInFuture, 1000L) {
    override fun onTick(millisUntilFinished: Long) {
    }

    override fun onFinish() {
        activity.canRedeem = true
        activity.findViewById<Button>(id.tapToCollectBtn).isEnabled = true
        // Tapping the now-enabled button opens the redeemer.
        activity.findViewById<Button>(id.tapToCollectBtn).setSafeClickListener {
            OrderActivity.showRedeemer(activity)
        }
        val helpView = activity.orderHelpView
        // Runs only while the help button is hidden. The cancel controls fade over 300 ms, and the
        // follow-up steps run at 600 and 900 ms.
        if (helpView.findViewById<TextView>(id.btnNeedHelp).visibility != android.view.View.VISIBLE) {
            androidx.recyclerview.widget.d_2.f(helpView.findViewById<TextView>(id.btnCancel), 0.0f, 300L)
            helpView.findViewById<TextView>(id.cancelOrderHelpText).animate().alpha(0.0f).setDuration(300L)
            Handler().postDelayed(androidx.emoji2.text.k_2(helpView, 6), 2 * 300L)
            Handler().postDelayed(x0_2(helpView, 6), 3 * 300L)
        }
    }
}
