package com.app.tgtg.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One page of the user's orders.
 */
@Serializable
data class OrderListResult(
    @SerialName("orders")
    val orderList: List<Order>? = null,
)
