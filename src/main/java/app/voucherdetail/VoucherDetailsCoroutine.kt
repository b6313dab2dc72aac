/*
 * Loads a voucher's details and then, when needed, its store filters. Each request runs on the IO
 * dispatcher, and the results are applied back in the caller's context. Failures other than
 * cancellation go to StringUtils2.showError.
 */
package app.voucherdetail

import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers.voucherdetail.VoucherDetailActivity
import com.app.tgtg.model.remote.voucher.FilterType
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import utils.StringUtils2

class VoucherDetailsCoroutine(
    private val activity: VoucherDetailActivity,
    private val voucherId: String
) {
    suspend fun run() {
        try {
            val details = withContext(Dispatchers.IO) {
                VoucherDetailsFetcher(voucherId).run()
            }
            // Details are shown before the filter request starts, so a later filter failure still
            // leaves them on screen.
            activity.showVoucherDetails(details)

            // Unfiltered vouchers need no store list, so the second request is skipped and
            // storeFilters stays as it was.
            if (details.filterType == FilterType.NONE) {
                return
            }

            val filterData = withContext(Dispatchers.IO) {
                VoucherFilterFetcher(voucherId).run()
            }
            when (details.filterType) {
                FilterType.WHITELIST -> activity.storeFilters = filterData.whitelist
                FilterType.BLACKLIST -> activity.storeFilters = filterData.blacklist
                else -> {}
            }
        } catch (t: Throwable) {
            // Rethrowing cancellation lets the scope stop without an error message.
            if (t is CancellationException) throw t
            StringUtils2.showError(activity, t)
        }
    }
}
