/*
 * A four-argument click callback for voucher rows that opens the voucher detail screen for the
 * clicked item's voucher.
 */
package app.payment.ui

import adapters.ViewHolderBase
import android.app.Activity
import android.content.Intent
import android.view.View
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.PaymentDetailActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers.voucherdetail.VoucherDetailActivity
import kotlin.jvm.internal.Lambda
import vouchers.VoucherItem

class VoucherClickAction(
    val activity: PaymentDetailActivity
) : Lambda<Unit>(4), (View?, ViewHolderBase, VoucherItem, Int) -> Unit {

    // Opens the voucher detail screen for the clicked voucher item.
    override fun invoke(
        view: View?,
        holder: ViewHolderBase,
        item: VoucherItem,
        index: Int
    ) {
        val context: Activity = activity
        val voucher = item.voucher
        val intent = Intent(context, VoucherDetailActivity::class.java)
        // The detail screen receives the voucher id, with the toolbar shown and the button hidden.
        intent.putExtra("voucher_id", voucher.id)
        intent.putExtra("show_toolbar", true)
        intent.putExtra("show_button", false)
        context.startActivity(intent)
        // Called right after startActivity, so the new screen slides in from the right instead of
        // using the default transition.
        activity.overridePendingTransition(
            R.anim.slide_in_from_right_to_left,
            R.anim.slide_out_from_right_to_left
        )
    }
}
