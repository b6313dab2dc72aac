/*
 * Holds one order for an order screen and moves it through its lifecycle by way of the repository:
 * fetching, refreshing, redeeming, cancelling and marking it not collected, plus loading upsell
 * items. A successful result is written into orderLiveData. Failures go to errors wrapped in
 * SingleEvent, so observers handle each failure once. The items list feeds upsellEnabled.
 * onCleared drops the repository reference, and from then on every call does nothing because each
 * one reaches the repository through a safe call.
 */
package app.orderview

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import analytics.Analytics
import analytics.EventAction
import com.app.tgtg.diagnostics.FeatureFlags
import com.app.tgtg.errors.CancelFailedException
import com.app.tgtg.model.remote.Order
import com.app.tgtg.model.remote.item.requests.ListItemRequest
import com.app.tgtg.model.remote.item.response.Item
import com.app.tgtg.model.remote.order.CancelOrderState
import com.app.tgtg.model.remote.order.OrderState
import session.AppConfig
import event.SingleEvent
import com.braze.Braze
import com.braze.models.outgoing.BrazeProperties
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.math.BigDecimal
import repository.UserRepository

class OrderViewModel(
    var repository: UserRepository?
) : ViewModel() {

    val orderLiveData by lazy { MutableLiveData<Order?>() }

    val errors by lazy { MutableLiveData<SingleEvent<Throwable>>() }

    private val mutableItems = MutableLiveData<List<Item>?>()
    val items: LiveData<List<Item>?> = mutableItems

    /**
     * upsellEnabled is null until items is first set, false for an empty list and true otherwise.
     */
    val upsellEnabled: LiveData<Boolean?> = Transformations.map(items) { it?.isNotEmpty() }


    /**
     * Statuses other than SUCCESS and ERROR are ignored, and an ERROR that carries no error object
     * leaves errors untouched.
     */
    fun fetchOrder(orderId: String) {
        viewModelScope.launch {
            repository
                ?.getOrder(orderId)
                ?.let { result ->
                    when (result.status) {
                        RepositoryResult.Status.SUCCESS -> orderLiveData.value =
                            result.data
                        RepositoryResult.Status.ERROR -> {
                            result.error?.let { errors.value = SingleEvent(it) }
                        }
                        else -> {
                        }
                    }
                }
        }
    }

    override fun onCleared() {
        super.onCleared()

        // Orders still ACTIVE or UNREDEEMED keep their local record; an order in any other state
        // has its row cleaned up by orderId.
        orderLiveData.value?.let { order ->
            if (order.state == OrderState.ACTIVE || order.state == OrderState.UNREDEEMED) {
                return@let
            }

            // The repository is captured here because the field is set to null at the end of
            // onCleared, before the background job runs.
            val repo = repository
            // A separate IO scope is used because viewModelScope is cancelled when the ViewModel
            // is cleared, so a job launched there would not run.
            CoroutineScope(Dispatchers.IO).launch {
                repo?.let { it.database.orderDao().cleanupOrder(order.orderId) }
            }
        }
        repository = null
    }

    fun fetchUpsellMatches(request: ListItemRequest) {
        viewModelScope.launch {
            repository?.listItems(request)
                ?.let { result ->
                    when (result.status) {
                        // An error with a non-null error object publishes an empty list, which
                        // sets upsellEnabled to false.
                        RepositoryResult.Status.ERROR -> {
                            if (result.error != null) {
                                mutableItems.value = emptyList()
                            }
                        }
                        RepositoryResult.Status.SUCCESS -> {
                            // With a non-empty result, any variant other than A or B leaves items
                            // at its previous value, which can still be null.
                            if (!result.data?.items.isNullOrEmpty()) {
                                // Upsell experiment: "A" hides the list, "B" shows the matching items
                                when (FeatureFlags.experiments.getVariant("Upsell_On_Order_View")) {
                                    "A" -> mutableItems.value = emptyList()
                                    "B" -> mutableItems.value = result.data?.items
                                }
                            } else {
                                mutableItems.value = emptyList()
                            }
                        }
                        else -> Unit
                    }
                }
        }
    }

    fun redeemOrder() {
        orderLiveData
            .value
            ?.let {
                // An order with an empty id is rejected locally with a bare Throwable and no
                // repository call; with no order loaded the method does nothing.
                if (it.orderId.isEmpty()) {
                    errors.value = SingleEvent(Throwable())
                    return
                }

                viewModelScope.launch {
                    repository
                        ?.redeemOrder(it.orderId)
                        ?.let { result ->
                            when (result.status) {
                                // On success the returned order replaces the cached one, and both
                                // collection events are logged before the Braze purchase is
                                // considered.
                                RepositoryResult.Status.SUCCESS -> {
                                    orderLiveData.value = result.data
                                    Analytics.apply {
                                        logEvent(EventAction.OTHER_PURCHASE_COLLECTED)

                                        logEvent(EventAction.CORE_PICKUP_COMPLETED)

                                        result.data?.let { order ->

                                            if (!AppConfig.instance.settings.brazeEnabled) return@let

                                            // appContext comes from Analytics, which is the
                                            // receiver of the surrounding apply.
                                            val braze = this.appContext.let { Braze.getInstance(it) }

                                            val price = order.priceIncludingTaxes
                                            val currency = price?.currency ?: ""
                                            // The BigDecimal is built from the value's string
                                            // form; a missing price or value gives 0.0.
                                            val value = BigDecimal(price?.value?.toString() ?: "0.0")

                                            var brazeProperties: BrazeProperties? = null
                                            // Properties are attached only when both store name
                                            // and item id are present; otherwise the purchase is
                                            // logged with null properties.
                                            if (order.storeName != null && order.itemId != null) {
                                                brazeProperties =
                                                    BrazeProperties().addProperty("Store_Name", order.storeName)
                                                        .addProperty("Item_Id", order.itemId)
                                            }
                                            braze.logPurchase(
                                                "Magic Bag",
                                                currency,
                                                value,
                                                brazeProperties
                                            )
                                        }
                                    }

                                }
                                RepositoryResult.Status.ERROR -> {
                                    result.error?.let { errors.value = SingleEvent(it) }
                                }
                                else -> {
                                }
                            }
                        }
                }
            }
    }

    fun refreshOrder() {
        // A refresh needs an order that is already loaded.
        val order = orderLiveData.value ?: return
        viewModelScope.launch {
            repository?.refreshOrder(order.orderId)
                ?.let {
                    // Unlike fetchOrder, a failed refresh is dropped without posting to errors, so
                    // the current order stays on screen.
                    if (it.status == RepositoryResult.Status.SUCCESS) {
                        orderLiveData.value = it.data
                    }
                }
        }
    }

    /**
     * Runs in the caller's coroutine. Every outcome triggers fetchOrder, so the screen ends up
     * with the server's view of the order. The two known refusal states map to
     * CancelFailedException with distinct codes, and any other state posts a bare Throwable.
     */
    suspend fun cancelOrder(order: Order) {
        repository
            ?.cancelOrder(order.orderId)
            ?.let { state ->
                when (state) {
                    CancelOrderState.ALREADY_CANCELLED -> {
                        fetchOrder(order.orderId)
                        errors.value =
                            SingleEvent(
                                CancelFailedException(
                                    "CANCEL_FAILED_ALREADY_CANCELLED", null, null
                                )
                            )
                    }
                    CancelOrderState.CANCEL_DEADLINE_EXCEEDED -> {
                        fetchOrder(order.orderId)
                        errors.value =
                            SingleEvent(
                                CancelFailedException(
                                    "CANCEL_FAILED_DEADLINE_EXCEEDED", null, null
                                )
                            )
                    }
                    CancelOrderState.SUCCESS -> {
                        fetchOrder(order.orderId)
                        Analytics.apply {
                            logEvent(EventAction.OTHER_PURCHASE_CANCELLED)
                            // The store name is read from whatever order orderLiveData holds at
                            // this point, because fetchOrder only launches its update.
                            logEventWithProperties(EventAction.BRAZE_CORE_PURCHASE_CANCELLED, mapOf(Pair("Store_Name", orderLiveData.value?.storeNameAndBranch)))
                        }
                    }
                    else -> {
                        errors.value = SingleEvent(Throwable())
                        fetchOrder(order.orderId)
                    }
                }
            }

    }

    /**
     * Uses the same SUCCESS and ERROR handling as fetchOrder, but suspends in the caller's scope
     * instead of launching.
     */
    suspend fun setOrderNotCollected(order: Order) {
        repository
            ?.setOrderNotCollected(order.orderId)
            ?.let { result ->
                when (result.status) {
                    RepositoryResult.Status.SUCCESS -> orderLiveData.value =
                        result.data
                    RepositoryResult.Status.ERROR -> {
                        result.error?.let { errors.value = SingleEvent(it) }
                    }
                    else -> {
                    }
                }
            }
    }

    class OrderViewModelFactory(private val repository: UserRepository?) :
        ViewModelProvider.NewInstanceFactory() {
        /**
         * Returns an OrderViewModel whatever class is requested, and hands each instance the
         * single repository given to the factory.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return OrderViewModel(repository) as T
        }
    }

    /**
     * The time skew is updated first so the refresh can rely on it. refreshOrder only launches its
     * work, so this function returns before the refreshed order arrives.
     */
    suspend fun updateTimeSkew() {
        repository?.updateTimeSkew()
        refreshOrder()
    }
}
