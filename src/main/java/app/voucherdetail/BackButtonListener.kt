/*
 * Click handler that treats a click on any view as a back press on the voucher detail activity.
 */
package app.voucherdetail

import android.view.View
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers.voucherdetail.VoucherDetailActivity

class BackButtonListener(private val activity: VoucherDetailActivity) : Function1<View, Unit> {
    override fun invoke(view: View) {
        activity.onBackPressed()
    }
}
