/*
 * Wraps the payment methods; this is null, not an empty list, when the payment_methods key is
 * absent.
 */
package com.app.tgtg.model.remote.payment.response

import com.app.tgtg.model.remote.payment.PaymentMethods
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PaymentMethodsReponse(
    @SerialName("payment_methods")
    val paymentMethods: ArrayList<PaymentMethods>? = null
)
