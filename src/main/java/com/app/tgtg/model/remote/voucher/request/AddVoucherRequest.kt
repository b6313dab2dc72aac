/*
 * Serializable request body pairing a nullable user id with an activation code, written under the
 * keys user_id and activation_code.
 */
package com.app.tgtg.model.remote.voucher.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AddVoucherRequest(
    @SerialName("user_id")
    var userId:String?,
    @SerialName("activation_code")
    var activationCode:String?,
)
