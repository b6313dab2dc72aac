/*
 * Serializable request body holding only a nullable user id, sent under the key user_id.
 */
package com.app.tgtg.model.remote.voucher.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VoucherDetailRequest(
    @SerialName("user_id")
    var userId:String?,
)
