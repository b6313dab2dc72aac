/*
 * Click handler for the voucher detail screen that, for any clicked view, hands the activity to
 * WebViewNavigator.launch.
 */
package app.voucherdetail

import android.view.View
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers.voucherdetail.VoucherDetailActivity
import webview.WebViewNavigator

class ActivityActionListener(private val activity: VoucherDetailActivity) : Function1<View, Unit> {
    override fun invoke(view: View) {
        WebViewNavigator.launch(activity)
    }
}
