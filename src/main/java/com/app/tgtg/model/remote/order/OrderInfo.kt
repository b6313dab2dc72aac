package com.app.tgtg.model.remote.order

import kotlinx.serialization.Serializable

/**
 * The current state of one order.
 */
@Serializable
data class OrderInfo(
    val state: OrderState? = null
)
