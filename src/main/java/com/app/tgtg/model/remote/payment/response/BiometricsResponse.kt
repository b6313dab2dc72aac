package com.app.tgtg.model.remote.payment.response

import kotlinx.serialization.Serializable

/**
 * The challenge that the saved card's key signs to confirm a payment.
 */
@Serializable
data class BiometricsResponse(
    val challenge: String? = null
)
