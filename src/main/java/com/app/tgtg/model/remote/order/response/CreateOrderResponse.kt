package com.app.tgtg.model.remote.order.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * On SUCCESS orderId names the new order, which is then paid; any other state says why no order
 * was made.
 */
@Serializable
data class CreateOrderResponse(
    val state: CreateOrderState? = null,
    @SerialName("order_id")
    val orderId: String? = null
) {
    @Serializable
    enum class CreateOrderState {
        SUCCESS,
        USER_BLOCKED,
        SALE_CLOSED,
        SOLD_OUT,
        OVER_USER_LIMIT,
        INSUFFICIENT_STOCK
    }
}
