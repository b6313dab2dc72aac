/*
 * Leaves checkout for the main screen's Discover tab with no action, filter or token, using a
 * right-to-left slide.
 */
package app.checkout.callbacks

import android.content.Intent
import android.os.Parcelable
import com.app.tgtg.R
import com.app.tgtg.activities.main.MainActivity
import common.Action2 as Action
import common.TabType

class NavigateToMainAction(val paymentFragment: EmbeddedPaymentFragment) : () -> Unit {

    override fun invoke() {
        val activity = paymentFragment.requireActivity()
        activity
            .startActivity(
                Intent(activity, MainActivity::class.java)
                    .putExtra("DESTINATION", TabType.DISCOVER)
                    .putExtra("ACTION", Action.NONE)
                    .putExtra("FILTER", null as Parcelable?)
                    .putExtra("TOKEN", null as String?)
            )
        activity.overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
        // Closes this activity and the ones below it in the same task, so pressing back does not
        // return to checkout.
        activity.finishAffinity()
    }
}
