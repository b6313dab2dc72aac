/*
 * Asks the API for the signed-in user's vouchers after checking the token. A 401 leads to one
 * token refresh and one more request; any other error, or a refresh that fails, is rethrown.
 */
package vouchers

import app.network.api.ApiClient
import app.network.matchCode
import auth.TokenRefresher
import com.app.tgtg.model.remote.voucher.request.VoucherListRequest
import com.app.tgtg.model.remote.voucher.response.VoucherList
import session.UserSession

/** Loads the signed-in user's vouchers. */
class VoucherService {

    /** The user's vouchers; one retry after a token refresh on 401. */
    suspend fun fetchVoucherList(): VoucherList? {
        TokenRefresher.ensureValidToken()
        return try {
            listVouchers()
        } catch (e: Exception) {
            // The retry runs outside the try, so a second failure propagates and at most two
            // requests go out.
            if (e.matchCode(401) && TokenRefresher.refreshToken()) listVouchers() else throw e
        }
    }

    private suspend fun listVouchers(): VoucherList {
        if (ApiClient.instance == null) {
            ApiClient.instance = ApiClient(true, true)
        }
        return ApiClient.instance!!.apiService.listVouchers(VoucherListRequest(UserSession.instance.currentUser.userId))
    }
}
