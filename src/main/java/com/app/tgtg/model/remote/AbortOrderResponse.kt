package com.app.tgtg.model.remote

import com.app.tgtg.model.remote.order.AbortState
import kotlinx.serialization.Serializable

/**
 * The answer to aborting an order during checkout.
 */
@Serializable
class AbortOrderResponse(val state: AbortState? = null)
