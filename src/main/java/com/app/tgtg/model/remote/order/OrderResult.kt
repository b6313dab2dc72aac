package com.app.tgtg.model.remote.order

import com.app.tgtg.model.remote.Order
import kotlinx.serialization.Serializable

/**
 * The answer of the single-order endpoint.
 */
@Serializable
class OrderResult(
    val order: Order? = null
)
