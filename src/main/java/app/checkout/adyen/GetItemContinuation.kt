/*
 * Fetches one item for the current user through the shared API client, checking for a valid token
 * first. On an HTTP 401 it refreshes the token once and repeats the same request. Any other
 * failure, or a failed refresh, is rethrown unchanged.
 */
package app.checkout.adyen

import app.network.api.ApiClient
import com.app.tgtg.model.remote.item.requests.ItemRequest
import app.util.HttpErrors
import auth.TokenRefresher
import session.UserSession

internal suspend fun GetItemContinuation(itemId: String) = run {
    TokenRefresher.ensureValidToken()
    try {
        // The client is created lazily when absent and shared through the companion, so later
        // calls reuse it.
        if (ApiClient.Companion.instance == null) {
            ApiClient.Companion.instance = ApiClient(true, true)
        }
        ApiClient.Companion.instance!!.apiService
            .getItem(
                itemId, ItemRequest()
                    .setUserId(
                        UserSession.instance.currentUser.userId!!
                    )
            )
    } catch (e: Exception) {
        // Only a 401 leads to the refresh-and-retry path. A second 401 from the retry is not
        // caught and propagates to the caller.
        if (!HttpErrors.hasStatusCode(e, 401)) {
            throw e
        }
        // On 401 refresh the token once and retry, otherwise rethrow
        if (!TokenRefresher.refreshToken()) {
            throw e
        }
        if (ApiClient.Companion.instance == null) {
            ApiClient.Companion.instance = ApiClient(true, true)
        }
        ApiClient.Companion.instance!!.apiService
            .getItem(
                itemId, ItemRequest()
                    .setUserId(
                        UserSession.instance.currentUser.userId!!
                    )
            )
    }
}
