package com.app.tgtg.model.remote

import kotlinx.serialization.Serializable

/**
 * The answer to aborting an order during checkout.
 */
@Serializable
class AbortOrderResponse
