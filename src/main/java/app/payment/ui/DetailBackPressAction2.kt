/*
 * A zero-argument callback that also forwards to the activity's onBackPressed, the same as
 * DetailBackPressAction.
 */
package app.payment.ui

import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.PaymentDetailActivity
import kotlin.jvm.internal.Lambda

class DetailBackPressAction2(
    val activity: PaymentDetailActivity
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        activity.onBackPressed()
    }
}
