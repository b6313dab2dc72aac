package app.checkout.adyen

import com.app.tgtg.gateway.local.OrderRecord
import com.app.tgtg.gateway.local.PendingPayment
import core.BiometricsManager
import core.StoreDao
import app.network.api.ApiClient

/**
 * Reads the status of pending payments from the backend and keeps it in the local database.
 */
class PaymentStatusInteractor(private val orderDao: BiometricsManager, val storeDao: StoreDao) {

    /**
     * Reads the payment's status once. A final status is kept on the order's local record and the
     * payment leaves the pending ones. Returns whether the status was final.
     */
    suspend fun refreshStatus(payment: PendingPayment): Boolean {
        val status = readFinalStatus?.invoke(payment.paymentId) ?: return false
        orderDao.saveOrder(OrderRecord(payment.orderId, payment.paymentId, status))
        storeDao.removePendingPayment(payment)
        return true
    }

    companion object {
        /** The states of a payment that no longer change. */
        val FINAL_STATES = setOf("CAPTURED", "FAILED", "CANCELLED")

        /**
         * The backend read of one payment, ApiService.getPayment(paymentId): the payment's status
         * once it is final, null while it is still waiting.
         */
        @JvmStatic
        var readFinalStatus: (suspend (paymentId: String) -> String?)? = { paymentId ->
            val client = ApiClient.instance ?: ApiClient(true, true).also { ApiClient.instance = it }
            client.apiService.getPayment(paymentId).state?.takeIf { it in FINAL_STATES }
        }
    }
}
