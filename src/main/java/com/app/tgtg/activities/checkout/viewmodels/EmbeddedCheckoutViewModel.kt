package com.app.tgtg.activities.checkout.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.Analytics
import analytics.EventAction
import app.checkout.adyen.PaymentStatusInteractor
import app.network.api.ApiClient
import app.network.api.ApiService
import com.app.tgtg.activities.checkout.fragments.EmbeddedCheckoutFragment
import com.app.tgtg.model.remote.item.requests.GetPriceCalculationsRequest
import com.app.tgtg.model.remote.item.response.Item
import com.app.tgtg.model.remote.order.AbortState
import com.app.tgtg.model.remote.order.request.CancelOrderRequest
import com.app.tgtg.model.remote.order.request.CreateOrderRequest
import com.app.tgtg.model.remote.order.response.CreateOrderResponse
import com.app.tgtg.model.remote.payment.CardStatus
import com.app.tgtg.model.remote.payment.PaymentMethods
import com.app.tgtg.model.remote.payment.PaymentType
import com.app.tgtg.model.remote.payment.PriceCalculation
import com.app.tgtg.model.remote.payment.request.DeleteCardRequest
import events.LiveEventBus
import formatting.PriceFormatter
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import requests.PaymentRequests
import session.UserSession

/**
 * State of the checkout sheet: the item (kept in the saved state by the sheet), its price for each
 * quantity, the payment methods offered for it and the order being reserved.
 */
class EmbeddedCheckoutViewModel(
    val savedStateHandle: SavedStateHandle,
    val paymentStatusInteractor: PaymentStatusInteractor
) : ViewModel() {

    /** True once loadCheckoutState has the prices and payment methods. */
    var checkoutLoaded = false

    /** Whether the sheet loads the checkout state when its view is created. */
    var shouldLoadCheckout = true

    /** Whether the item is a donation, set by the screen that opens the sheet. */
    var isDonation = false

    var selectedQuantity = 1

    /** The saved method (active card or voucher) the buy button pays with, if any. */
    var defaultPaymentMethod: PaymentMethods? = null

    /** The method picked for this order (Google Pay or one chosen from the list). */
    @JvmField
    var paymentMethod: PaymentMethods? = null

    /** The reserved order, once createOrder succeeded. */
    var orderId: String? = null

    /** The Braintree client token, fetched with the payment methods when one of them is Braintree's. */
    var brainTreeToken: String? = null

    private var currentStep = 0
    private var priceCalculations: List<PriceCalculation> = emptyList()
    private var paymentMethodList: List<PaymentMethods> = emptyList()

    /** The answer to aborting the order. */
    val checkoutStateEvent = LiveEventBus<AbortState?>()
    val errorEvent = LiveEventBus<Throwable>()

    /** An order was reserved; the value tells whether it is paid with the default method. */
    val createOrderEvent = LiveEventBus<Boolean>()

    /** The payment types the item accepts, for the icons of the checkout step. */
    val abortOrderEvent = MutableLiveData<List<PaymentType>>()

    /** The checkout state is loaded and the payment can be set up. */
    val stepEvent = MutableLiveData<Boolean>()
    val bannerEvent = MutableLiveData<Boolean>()

    /** True when reserving the order failed. */
    val orderStateEvent = LiveEventBus<Boolean>()

    /** Whether a saved method was removed, and its position in the list. */
    val paymentEvent = LiveEventBus<Pair<Boolean, Int>>()

    val item: Item?
        get() = savedStateHandle.get<Item>(EmbeddedCheckoutFragment.ITEM)

    val storeName: String?
        get() = item?.store?.storeNameAndBranch

    private fun api(): ApiService {
        if (ApiClient.instance == null) {
            ApiClient.instance = ApiClient(true, true)
        }
        return ApiClient.instance!!.apiService
    }

    /** The most the user may buy: one price calculation per allowed quantity. */
    fun purchaseLimit(): Int = priceCalculations.size

    /** The most the user can buy now: the purchase limit, or fewer when fewer are left. */
    fun maxQuantity(): Int = minOf(purchaseLimit(), item?.itemsAvailable ?: 0)

    fun priceCalculation(quantity: Int): PriceCalculation? = priceCalculations.firstOrNull { it.quantity == quantity }

    fun paymentMethods(): List<PaymentMethods> = paymentMethodList

    /** The price of the quantity, as the donation toggles show it. */
    fun donationAmountText(quantity: Int): String = PriceFormatter.format(priceCalculation(quantity)?.priceIncludingTaxes)

    /** The most items the chosen voucher pays for; without a voucher, the current maximum. */
    fun getQuantity(): Int = maxQuantity()

    fun setActivePaymentMethod(method: PaymentMethods?) {
        paymentMethod = method
    }

    fun setCurrentStep(step: Int) {
        currentStep = step
    }

    /** Loads the prices and the payment methods of the item, then tells the sheet to set up the payment. */
    suspend fun loadCheckoutState() {
        val itemId = item?.information?.itemId ?: return
        try {
            val prices = api().getPriceCalculations(itemId, GetPriceCalculationsRequest(item!!.itemsAvailable))
            priceCalculations = prices.body() ?: emptyList()
            paymentMethodList = api().getItemPaymentMethods(itemId, PaymentRequests.paymentMethodsRequest()).paymentMethods ?: emptyList()
            // Braintree's card form needs a client token of this session.
            if (paymentMethodList.any { it.paymentProvider == "BRAINTREE" }) brainTreeToken = api().getBrainTreeToken().token
            checkoutLoaded = true
            abortOrderEvent.value = paymentMethodList.mapNotNull { it.paymentType }
            stepEvent.value = true
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            errorEvent.value = e
        }
    }

    /** Reserves the selected quantity of the item. */
    fun createOrder(useDefaultPaymentMethod: Boolean) {
        val itemId = item?.information?.itemId ?: return
        viewModelScope.launch {
            try {
                val response = api().createOrder(itemId, CreateOrderRequest(selectedQuantity))
                if (response.state == CreateOrderResponse.CreateOrderState.SUCCESS) {
                    orderId = response.orderId
                    createOrderEvent.value = useDefaultPaymentMethod
                } else {
                    orderStateEvent.value = true
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                errorEvent.value = e
            }
        }
    }

    /**
     * Pays the reserved order with the method picked from the list. An expired saved card cannot
     * pay: it is deleted instead, and [paymentEvent] tells whether its row at [position] goes.
     */
    suspend fun initializePayment(method: PaymentMethods, position: Int) {
        if (method.cardIdentifier != null && method.cardStatus == CardStatus.EXPIRED) {
            val deleted = try {
                api().deleteSavedCard(DeleteCardRequest(method.paymentProvider, method.cardIdentifier, UserSession.instance.currentUser.userId)).result.equals("success", true)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                false
            }
            if (deleted) paymentMethodList = paymentMethodList - method
            paymentEvent.value = deleted to position
            return
        }
        paymentMethod = method
        createOrderEvent.value = false
    }

    /** Gives up the reserved order; the request carries the default reason id, analytics the [reason]. */
    fun cancel(reason: String) {
        val id = orderId ?: return
        viewModelScope.launch {
            try {
                val response = api().abortOrder(id, CancelOrderRequest())
                if (orderId == id) orderId = null
                Analytics.logEvent(EventAction.OTHER_PURCHASE_CANCELLED, mapOf("Order_Id" to id, "Reason" to reason))
                checkoutStateEvent.value = response.state
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                errorEvent.value = e
            }
        }
    }

    /** Gives up the reserved order, if any, and reports the answer like cancel does. */
    fun refresh() {
        cancel("")
    }

    /** Gives up the reserved order and forgets the picked method, e.g. to start over from the checkout step. */
    fun resetOrder() {
        cancel("")
        orderId = null
        paymentMethod = null
    }
}
