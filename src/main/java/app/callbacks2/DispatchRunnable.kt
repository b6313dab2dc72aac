/*
 * Runs one of several small actions on a single [target], chosen by an integer code. The actions
 * include dismissing dialogs and loaders, animating or re-padding views, showing the keyboard,
 * finishing activities, invoking callbacks, and warning about slow intent handling. [target] is
 * cast to whatever type its branch needs, so a mismatched code and target makes run() throw
 * ClassCastException.
 */
package app.callbacks2

import android.content.Context
import android.transition.TransitionManager
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.app.tgtg.R.id as ResourceIds
import com.app.tgtg.activities.orderview.OrderActivity
import com.app.tgtg.activities.postpurchase.success.purchase.PurchaseSuccessActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers.addvoucher.AddVoucherActivity
import com.braze.push.NotificationTrampolineActivity
import com.google.firebase.messaging.FirebaseMessaging
import f4.ActionHolder
import i4.FadeOutEndAction
import i7.dpToPx
import app.discover.MoreStuffFragment
import app.ui.ImpactComingSoonBottomSheet
import th.k0_2

/** Runs one of several small actions on [target], selected by [action]. */
class DispatchRunnable(
    val target: Any?,
    val action: Int
) : Runnable {
    override fun run() {
        // Codes 0 to 11 each have a branch; any other value is treated as the slow-intent warning
        // at the end.
        when (action) {
            0 -> bo.app.u_2.a(target as Context)
            // A null callback makes this branch do nothing.
            1 -> (target as ActionHolder).callback?.run()
            2 -> {
                // Fades the view out while moving it up, after a delay
                val view = target as View
                val animator = view.animate()
                animator.setDuration(400L)
                animator.alpha(0.0f)
                animator.translationY(-40.0f)
                // With a 3000 ms delay and a 400 ms duration, the view starts fading 3 s after
                // start() and is fully transparent and 40 px higher at 3.4 s.
                animator.setStartDelay(3000L)
                animator.withEndAction(FadeOutEndAction(view, 1))
                animator.start()
            }
            // Does nothing when loadingPopup is null.
            3 -> (target as MoreStuffFragment).loadingPopup?.dismissLoader()
            4 -> {
                val activity = target as OrderActivity
                (activity.findViewById<View>(ResourceIds.rvOrder) as RecyclerView).setPadding(
                    dpToPx(16), 0, dpToPx(16), activity.bottomPadding
                )
            }
            5 -> {
                val activity = target as PurchaseSuccessActivity
                // The transition has to begin before the visibility changes below, or those
                // changes are not animated.
                TransitionManager.beginDelayedTransition(activity.binding.container)
                // INVISIBLE keeps the placeholder's layout space, and the next line also makes it
                // unclickable.
                activity.binding.placeholderView.visibility = View.INVISIBLE
                activity.binding.placeholderView.isClickable = false
                val btnPositive: View = activity.binding.btnPositive
                btnPositive.visibility = View.VISIBLE
            }
            6 -> {
                val activity = target as AddVoucherActivity
                val text = activity.findViewById<View>(ResourceIds.textField) as EditText
                // Focus is requested first, because the soft keyboard is then shown for the
                // focused text field.
                text.requestFocus()
                val systemService = activity.getSystemService("input_method")
                (systemService as InputMethodManager).showSoftInput(
                    activity.findViewById<View>(ResourceIds.textField) as EditText?, 1
                )
            }
            7 -> (target as ImpactComingSoonBottomSheet).dismiss()
            8 -> (target as Function0<*>).invoke()
            9 -> (target as NotificationTrampolineActivity).finish()
            10 -> (target as jb.u_2.a_2).a()
            11 -> FirebaseMessaging.h(target as FirebaseMessaging)
            else -> {
                val request = target as k0_2.a_2
                // Logs the intent's action, then still calls a() on the request.
                Log.w("FirebaseMessaging", "Service took too long to process intent: ${request.a.action} App may get closed.")
                request.a()
            }
        }
    }
}
