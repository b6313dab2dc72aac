package com.app.tgtg.activities.checkout.viewmodels

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.checkout.adyen.PaymentState
import app.checkout.adyen.PaymentStatusInteractor
import app.checkout.adyen.paymentStateJson
import app.network.api.ApiClient
import app.util.PaymentHelper
import com.app.tgtg.model.remote.order.AdditionalAuthRequest
import com.app.tgtg.model.remote.order.Authorization
import com.app.tgtg.model.remote.order.AuthorizationPayload
import com.app.tgtg.model.remote.order.response.PaymentResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CancellationException
import com.app.tgtg.gateway.local.PendingPayment
import com.app.tgtg.model.remote.order.request.CreatePaymentRequest
import com.app.tgtg.model.remote.payment.PaymentMethods
import com.app.tgtg.model.remote.payment.PriceCalculation
import repository.UserRepository
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.app.tgtg.activities.checkout.workers.PaymentStatusPolling

/** The payment of the checkout sheet: its id, and the authorization steps sent for it. */
class PaymentViewModel(
    val application: Application,
    @JvmField val savedState: SavedStateHandle,
    val paymentStatusInteractor: PaymentStatusInteractor,
    val userRepository: UserRepository,
    val paymentHelper: PaymentHelper
) : ViewModel() {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** Whether the user pays without an account. */
    @JvmField
    var guestCheckout = false

    /** The coroutines of the payment under way (paying, asking its status, a pending step); null when none runs. */
    @JvmField
    var paymentJob: kotlinx.coroutines.Job? = null
    @JvmField
    var statusJob: kotlinx.coroutines.Job? = null
    @JvmField
    var pendingJob: kotlinx.coroutines.Job? = null

    /** The saved card's biometrics record; null when none was made. */
    var biometrics: com.app.tgtg.model.remote.payment.response.BiometricsResponse? = null

    /** The card that the payment just captured saved (its identifier, from the payment's biometrics record), to offer biometrics for. */
    val savedCard = MutableLiveData<String>()

    /** Whether the last authorization asked to save the card. */
    private var storeCard = false

    /**
     * After a captured payment that saved a card: reads the payment's biometrics record, and hands its
     * saved card on. Returns whether it does so.
     */
    fun offerBiometrics(paymentId: String?): Boolean {
        if (!storeCard || paymentId == null) return false
        storeCard = false
        scope.launch {
            biometrics = try {
                ApiClient.instance!!.apiService.getBiometrics(paymentId)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                null
            }
            savedCard.value = biometrics?.savedPaymentMethodIdentifier ?: ""
        }
        return true
    }

    private val failures = events.LiveEventBus<PaymentState>()

    /** The failures of payment steps, each delivered once. */
    fun failureEvents(): events.LiveEventBus<PaymentState> = failures

    /** The payment's state after the last step; null when a step failed. */
    val payment = MutableLiveData<PaymentResponse?>()

    /** The payment under way, kept in the saved state so that it outlives the process. */
    fun getPaymentId(): String? = savedState.get<String>("paymentId")

    /** Where the payment stands, kept encoded in the saved state so that it outlives the process. */
    var paymentState: PaymentState?
        get() = savedState.get<String>("paymentState")?.let { paymentStateJson.decodeFromString(PaymentState.serializer(), it) }
        set(value) = savedState.set("paymentState", value?.let { paymentStateJson.encodeToString(PaymentState.serializer(), it) })

    /** The payment method chosen for this payment (the sheet's argument). */
    fun paymentMethods(): PaymentMethods? = savedState.get<PaymentMethods>("selectedPaymentMethod")

    /** Sends a further authorization step of [provider] for the payment [paymentId]. */
    fun submitAuthorization(paymentId: String, provider: String, payload: AuthorizationPayload) {
        val request = AdditionalAuthRequest(Authorization(provider, payload))
        scope.launch {
            payment.value = try {
                ApiClient.instance?.apiService?.submitAdditionalAuth(paymentId, request)
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * Pays the reserved order with the provider's authorization. A payment the provider has not
     * settled yet is kept for the status worker and read once more here; [payment] gets its state.
     */
    fun payOrder(orderId: String, provider: String, payload: AuthorizationPayload) {
        storeCard = payload.storeCard
        paymentJob = scope.launch {
            payment.value = try {
                val api = ApiClient.instance!!.apiService
                var response = api.payOrder(orderId, CreatePaymentRequest(Authorization(provider, payload)))
                val paymentId = response.paymentId
                if (paymentId != null && response.state !in PaymentStatusInteractor.FINAL_STATES) {
                    savedState.set("paymentId", paymentId)
                    withContext(Dispatchers.IO) { paymentStatusInteractor.storeDao.addPendingPayment(PendingPayment(paymentId, orderId)) }
                    response = api.getPayment(paymentId)
                    if (response.state in PaymentStatusInteractor.FINAL_STATES) {
                        withContext(Dispatchers.IO) { paymentStatusInteractor.refreshStatus(PendingPayment(paymentId, orderId)) }
                        // A settled payment is over: paying again starts a new one.
                        savedState.remove<String>("paymentId")
                    } else {
                        // Left waiting for the provider: the status worker settles it, even once the app is closed.
                        WorkManager.getInstance(application).enqueueUniqueWork("PaymentStatusPolling", ExistingWorkPolicy.KEEP,
                            OneTimeWorkRequest.Builder(PaymentStatusPolling::class.java).build())
                    }
                }
                response
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                null
            }
        }
    }

    /** Reads the payment [paymentId] again (after the user came back from a third party); [payment] gets its state. */
    fun refreshPayment(paymentId: String) {
        statusJob = scope.launch {
            payment.value = try {
                // A settled payment is over: paying again starts a new one.
                ApiClient.instance!!.apiService.getPayment(paymentId)
                    .also { if (it.state in PaymentStatusInteractor.FINAL_STATES && getPaymentId() == paymentId) savedState.remove<String>("paymentId") }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                null
            }
        }
    }

    /** The amount the sheet pays for: how many of the item, and the checkout's prices by quantity. */
    @JvmField
    var quantity = 1
    var priceCalculations: List<PriceCalculation> = emptyList()

    fun getPriceCalculation(quantity: Int): PriceCalculation? = priceCalculations.firstOrNull { it.quantity == quantity }

    fun getPaymentMethods(): PaymentMethods? = paymentMethods()

    /** Makes [method] the payment method of this payment. */
    fun selectPaymentMethod(method: PaymentMethods) = savedState.set("selectedPaymentMethod", method)

    val keyStoreHelper by lazy { app.payment.KeyStoreHelper() }

    /**
     * Pays [orderId] with the saved card [method] (Adyen type [type]) once the user confirmed it
     * with biometrics. [keyPair] and [itemId] are not sent: the payment request has no field for
     * a signed biometrics challenge yet.
     */
    fun submitPayment(method: PaymentMethods, keyPair: java.security.KeyPair?, type: String, orderId: String, itemId: String?) {
        payOrder(orderId, "ADYEN", AuthorizationPayload(false, type, "adyenAuthorizationPayload", method.adyenPayload))
    }

    /** Forgets the payment under way, so that paying again starts a new one. */
    fun reset() {
        savedState.remove<String>("paymentId")
        savedState.remove<String>("paymentState")
        payment.value = null
    }

    override fun onCleared() {
        scope.cancel()
    }
}
