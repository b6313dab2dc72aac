/*
 * One provider and its payment types; payment_types has no SerialName, so its property name is its
 * JSON key.
 */
package com.app.tgtg.model.remote.payment.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PaymentMethodsRequestItem(
    val provider: String,
    val payment_types: List<String>,
    @SerialName("braintree_client_sdk_version")
    val braintreeSdkVersion: Int? = null
)
