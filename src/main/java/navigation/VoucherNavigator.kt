package navigation

import android.app.Activity
import android.content.Intent
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers.voucherdetail.VoucherDetailActivity
import com.app.tgtg.model.remote.voucher.response.VoucherDetails

/** Opens the voucher screens. */
object VoucherNavigator {

    /** Opens the details of a voucher; [voucherAdded] when the user has just added it. */
    @JvmStatic
    fun openVoucherDetails(activity: Activity, voucherDetails: VoucherDetails, fromDeepLink: Boolean, voucherAdded: Boolean) {
        val intent = Intent(activity, VoucherDetailActivity::class.java)
        intent.putExtra("voucherDetails", voucherDetails)
        intent.putExtra("fromDeepLink", fromDeepLink)
        intent.putExtra("voucherAdded", voucherAdded)
        activity.startActivity(intent)
        activity.overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
    }
}
