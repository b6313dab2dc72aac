package auth

import app.network.api.ApiClient
import app.network.matchCode
import com.app.tgtg.model.remote.payment.PaymentMethods
import com.app.tgtg.model.remote.payment.request.PaymentMethodsRequest
import session.UserSession
import settings.AppSettings2

/** The user's saved payment methods, and the cards kept behind a biometric prompt on this device. */
class BiometricsManager {

    /** The saved payment methods from the server; one retry after a refresh on 401. */
    suspend fun getPaymentMethods(request: PaymentMethodsRequest): ArrayList<PaymentMethods> {
        if (ApiClient.instance == null) {
            ApiClient.instance = ApiClient(true, true)
        }
        TokenRefresher.ensureValidToken()
        val response = try {
            ApiClient.instance!!.apiService.getPaymentMethods(request)
        } catch (e: Exception) {
            if (e.matchCode(401) && TokenRefresher.refreshToken()) {
                ApiClient.instance!!.apiService.getPaymentMethods(request)
            } else {
                throw e
            }
        }
        return response.paymentMethods ?: ArrayList()
    }

    /** Forgets that the card was kept behind a biometric prompt. */
    fun removeCard(cardIdentifier: String) {
        val key = UserSession.instance.currentUser.userId + "_biometricCards"
        val cards = AppSettings2.settings.getStringSet(key, emptySet())!!.toMutableSet()
        cards.remove(cardIdentifier)
        AppSettings2.settings.edit().putStringSet(key, cards).apply()
    }
}
