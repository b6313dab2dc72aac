/*
 * Click handler that opens the voucher's terms link in a web view under the terms and conditions
 * title. Nothing happens while the details or the link are null.
 */
package app.voucherdetail

import android.view.View
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers.voucherdetail.VoucherDetailActivity
import webview.WebViewNavigator

class TermsLinkClickListener(private val activity: VoucherDetailActivity) : Function1<View, Unit> {
    override fun invoke(view: View) {
        activity.voucherDetails?.termsLink?.let {
            WebViewNavigator.openWebView(
                activity,
                "termsAndConditions",
                it,
                R.string.webview_terms_and_condition_title
            )
        }
    }
}
