package com.app.tgtg.model.remote.support.request

import contactus.model.ContactUsReason
import contactus.model.ContactUsTopic
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * A support ticket from a consumer, about an order or not, with the names of uploaded pictures; the
 * subject is filled in from the topic or reason just before sending.
 */
@Serializable
data class ConsumerSupportRequest(
    var subject: String? = null,
    var message: String? = null,
    @SerialName("order_id")
    var orderId: String? = null,
    var files: List<String> = emptyList(),
    @Transient var reason: ContactUsReason? = null,
    @Transient var topic: ContactUsTopic? = null,
)
