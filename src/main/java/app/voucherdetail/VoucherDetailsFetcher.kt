/*
 * Fetches one voucher's details for the current user after making sure the token is valid. Other
 * errors, a failed refresh, or a second failure after the retry all reach the caller.
 */
package app.voucherdetail

import app.network.api.ApiClient
import com.app.tgtg.model.remote.voucher.request.VoucherDetailRequest
import com.app.tgtg.model.remote.voucher.response.VoucherDetails
import session.UserSession
import utils.HttpErrors
import auth.TokenRefresher

class VoucherDetailsFetcher(private val voucherId: String) {
    suspend fun run(): VoucherDetails {
        TokenRefresher.ensureValidToken()
        try {
            return fetch()
        } catch (e: Exception) {
            // On a 401 the token is refreshed and the request retried once
            if (HttpErrors.hasStatus(e, 401) && TokenRefresher.refreshToken()) {
                return fetch()
            }
            throw e
        }
    }

    private suspend fun fetch(): VoucherDetails {
        // The shared ApiClient is created on first use and reused afterwards.
        if (ApiClient.instance == null) {
            ApiClient.instance = ApiClient(true, true)
        }
        val apiService = ApiClient.instance!!.apiService
        // Because fetch runs again on retry, a retried request reads the current user afresh and
        // builds a new request body.
        val userId = UserSession.sessionManager.currentUser().userId
        val request = VoucherDetailRequest(userId)
        return apiService.getVoucherDetails(voucherId, request)
    }
}
