package com.app.tgtg.model.remote

import kotlinx.serialization.Serializable

/**
 * The answer to cancelling an order.
 */
@Serializable
class CancelOrderResponse
