/*
 * Serializable request body with a single nullable user id field, serialized as user_id.
 */
package com.app.tgtg.model.remote.voucher.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VoucherFilterRequest(
    @SerialName("user_id")
    var userId:String?,
)
