/*
 * Fetches the whitelist and blacklist store filters for one voucher on behalf of the current user,
 * after making sure the token is valid. Other errors, a failed refresh, or a second failure after
 * the retry are rethrown to the caller.
 */
package app.voucherdetail

import app.network.api.ApiClient
import com.app.tgtg.model.remote.voucher.request.VoucherFilterRequest
import com.app.tgtg.model.remote.voucher.response.VoucherFilterResponse
import session.UserSession
import utils.HttpErrors
import auth.TokenRefresher

class VoucherFilterFetcher(private val voucherId: String) {
    suspend fun run(): VoucherFilterResponse {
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

    private suspend fun fetch(): VoucherFilterResponse {
        // The shared ApiClient is created on first use and reused afterwards.
        if (ApiClient.instance == null) {
            ApiClient.instance = ApiClient(true, true)
        }
        val apiService = ApiClient.instance!!.apiService
        // Each attempt, including a retry, reads the current user again and builds a new request.
        val userId = UserSession.sessionManager.currentUser().userId
        val request = VoucherFilterRequest(userId)
        return apiService.getVoucherStoreFilters(voucherId, request)
    }
}
