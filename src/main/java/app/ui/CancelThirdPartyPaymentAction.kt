/*
 * Cancels a pending third-party payment once the user confirms. If the dialog has a cancel
 * listener, the order id goes to it; otherwise the host activity is told to cancel or refresh half
 * a second later. Either way the event is logged and the dialog is dismissed.
 */
package app.ui

import android.os.Handler
import android.os.Looper
import analytics.Analytics
import analytics.EventAction
import app.callbacks2.DelayedRefreshTask
import com.app.tgtg.activities.donations.DonationActivity
import com.app.tgtg.activities.itemview.ItemViewActivity

class CancelThirdPartyPaymentAction(private val fragment: WaitForThirdPartyDialog, private val orderId: String?) : () -> Unit {
    override fun invoke() {
        // With no dialog, nothing runs: no listener call, no logged event and no dismissal.
        fragment.dialog?.let { dialog ->
            if(fragment.cancelListener != null){
                fragment.cancelListener!!.onThirdPartyCancelled(orderId)
            }else if(fragment.activity is ItemViewActivity){
                with(fragment.activity as ItemViewActivity) {
                    Handler(Looper.getMainLooper()).postDelayed({
                        cancelThirdPartyOnItemView()
                    }, 500L)
                }
            } else if(fragment.activity is DonationActivity){
                with(fragment.activity as DonationActivity) {
                    Handler().postDelayed(DelayedRefreshTask(this@with), 500L)
                }
            }

            with(Analytics) {
                // A null order id is logged as an empty string.
                logEvent(EventAction.ACTION_CANCEL_THIRDPARTY_PAYMENT, "Order_Id", orderId ?: "")
            }

            dialog.dismiss()
        }
    }
}
