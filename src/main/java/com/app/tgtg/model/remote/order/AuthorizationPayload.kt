package com.app.tgtg.model.remote.order

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * What the payment provider handed back for one authorization step. authority names the kind of
 * payload ("adyenAuthorizationPayload", "adyenAdditionalAuthorizationPayload",
 * "braintreeAuthorizationPayload"); the other fields are filled as that kind needs.
 */
@Parcelize
@Serializable
data class AuthorizationPayload(
    @SerialName("save_payment_method")
    val storeCard: Boolean = false,
    @SerialName("payment_type")
    val paymentMethod: String? = null,
    @SerialName("type")
    val authority: String? = null,
    val payload: String? = null,
    val details: String? = null,
    @SerialName("payment_data")
    val paymentData: String? = null,
    val nonce: String? = null
) : Parcelable
