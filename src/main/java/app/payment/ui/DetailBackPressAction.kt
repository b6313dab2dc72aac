/*
 * A zero-argument callback that closes the payment detail screen by calling the activity's
 * onBackPressed.
 */
package app.payment.ui

import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.PaymentDetailActivity
import kotlin.jvm.internal.Lambda

class DetailBackPressAction(
    val activity: PaymentDetailActivity
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        activity.onBackPressed()
    }
}
