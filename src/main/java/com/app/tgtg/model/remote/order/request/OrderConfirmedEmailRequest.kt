/*
 * Request body holding a nullable email address, serialized to JSON under the key email.
 */
package com.app.tgtg.model.remote.order.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OrderConfirmedEmailRequest(

    @SerialName("email")
    var email: String?,

    )
