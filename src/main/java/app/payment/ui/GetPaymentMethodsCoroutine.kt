/*
 * Fetches the available payment methods and publishes them to the payment detail view model. The
 * token is checked first, and a 401 leads to one refresh and one retry. Other errors are logged
 * and dropped, leaving the view model's list unchanged, while cancellation is rethrown.
 */
package app.payment.ui

import android.util.Log
import app.network.api.ApiClient
import auth.TokenRefresher
import auth.hasStatus
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.PaymentDetailViewModel
import com.app.tgtg.model.remote.payment.request.PaymentMethodsRequest
import com.app.tgtg.model.remote.payment.response.PaymentMethodsReponse
import kotlin.coroutines.cancellation.CancellationException

// Coroutine lambda for getPaymentMethods in PaymentDetailViewModel:
suspend fun getPaymentMethodsCoroutine(
    vm: PaymentDetailViewModel,
    request: PaymentMethodsRequest
) {
    suspend fun getPaymentMethods(): PaymentMethodsReponse {
        if (ApiClient.instance == null) {
            ApiClient.instance = ApiClient(true, true)
        }
        return ApiClient.instance!!.apiService.getPaymentMethods(request)
    }
    try {
        TokenRefresher.ensureValidToken()
        val result = try {
            getPaymentMethods()
        } catch (e: Exception) {
            if (e.hasStatus(401) && TokenRefresher.refreshToken()) {
                getPaymentMethods()
            } else {
                throw e
            }
        }
        // A null list from the server is ignored, so the previous value stays in place.
        result.paymentMethods?.let { vm.paymentMethods.value = it }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Log.w("PaymentDetail", "Failed to fetch payment methods", e)
    }
}
