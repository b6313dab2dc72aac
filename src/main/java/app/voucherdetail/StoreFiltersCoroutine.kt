/*
 * Reloads only the store filter list for a voucher whose details are already known. The request
 * runs on the IO dispatcher, and the list that matches the voucher's filter type is stored on the
 * activity. Any other filter type leaves storeFilters unchanged.
 */
package app.voucherdetail

import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers.voucherdetail.VoucherDetailActivity
import com.app.tgtg.model.remote.voucher.FilterType
import com.app.tgtg.model.remote.voucher.response.VoucherDetails
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import utils.StringUtils2

class StoreFiltersCoroutine(
    private val activity: VoucherDetailActivity,
    private val details: VoucherDetails
) {
    suspend fun run() {
        try {
            val result = withContext(Dispatchers.IO) {
                // A null id throws here and is reported like any other failure.
                VoucherFilterFetcher(details.id!!).run()
            }
            when (details.filterType) {
                FilterType.WHITELIST -> activity.storeFilters = result.whitelist
                FilterType.BLACKLIST -> activity.storeFilters = result.blacklist
                else -> {}
            }
        } catch (t: Throwable) {
            // Cancellation is rethrown so the scope can stop normally instead of showing an error.
            if (t is CancellationException) throw t
            StringUtils2.showError(activity, t)
        }
    }
}
