/*
 * Deletes a saved card through the API and reports the outcome to the view model as Pair(success,
 * position). The token is checked first, and a 401 leads to one refresh and one retry. On success,
 * the card's stored settings, its session entry and its key store entry are all removed. Any other
 * failure reports false, but cancellation is rethrown.
 */
package app.payment.ui

import app.network.api.ApiClient
import auth.TokenRefresher
import app.network.matchCode
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.PaymentDetailViewModel
import com.app.tgtg.model.remote.payment.request.DeleteCardRequest
import com.app.tgtg.model.remote.payment.response.DeleteCardResponse
import java.security.KeyStore
import kotlin.coroutines.cancellation.CancellationException
import settings.AppSettings2 as AppSettings
import timber.log.Timber

// Coroutine lambda for deleteCard in PaymentDetailViewModel:
suspend fun deleteCardCoroutine(
    biometricRequired: Boolean,
    vm: PaymentDetailViewModel,
    position: Int,
    request: DeleteCardRequest
) {
    // Creates the shared ApiClient on first use, so both calls below go through the same instance.
    suspend fun deleteSavedCard(): DeleteCardResponse {
        if (ApiClient.instance == null) {
            ApiClient.instance = ApiClient(true, true)
        }
        return ApiClient.instance!!.apiService.deleteSavedCard(request)
    }

    try {
        TokenRefresher.ensureValidToken()
        val result = try {
            deleteSavedCard()
        } catch (e: Exception) {
            // Only one retry is made; a failed refresh or a second failure falls through to the
            // outer catch.
            if (e.matchCode(401) && TokenRefresher.refreshToken()) {
                deleteSavedCard()
            } else {
                throw e
            }
        }

        // The flag picks which state is updated. For example, a result of "SUCCESS" at position 2
        // posts Pair(true, 2), because the comparison ignores case.
        if (biometricRequired) {
            vm.otherMethodsState.value =
                Pair(
                    result.result.equals("success", ignoreCase = true),
                    position
                )
        } else {
            vm.addCardState.value =
                Pair(
                    result.result.equals("success", ignoreCase = true),
                    position
                )
        }
        // Local card data is cleared only when the result is "success". cardIdentifier must be
        // non-null.
        if (!result.result.equals("success", ignoreCase = true)) return
        AppSettings.clearCardIdentifier(request.cardIdentifier!!)
        AppSettings.clearCardLastFour(request.cardIdentifier)
        AppSettings.clearCardType(request.cardIdentifier)
        vm.sessionStore.removeCard(request.cardIdentifier!!)

        // The Android key store must be loaded before deleteEntry, and the entry's alias is the
        // card identifier.
        KeyStore.getInstance("AndroidKeyStore").apply {
            load(null)
        }.deleteEntry(request.cardIdentifier)
    } catch (e: Exception) {
        // Cancellation is rethrown so that a cancelled coroutine is not reported as a failed
        // deletion.
        if (e is CancellationException) throw e
        if (biometricRequired) {
            vm.otherMethodsState.value =
                Pair(
                    false,
                    position
                )
        } else {
            // The error is logged only on the non-biometric path.
            Timber.e(e)
            vm.addCardState.value =
                Pair(
                    false,
                    position
                )
        }
    }
}
