package com.app.tgtg.model.remote.payment.response

import kotlinx.serialization.Serializable

/**
 * The challenge that the saved card's key signs to confirm a payment, and the saved card it is for.
 */
@Serializable
data class BiometricsResponse(
    val challenge: String? = null,
    val savedPaymentMethodIdentifier: String? = null
)
