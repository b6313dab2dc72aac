/*
 * Request body pairing an unlock code with a user id, serialized under unlock_code and user_id.
 */
package com.app.tgtg.model.remote.hiddenstores.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UnlockHiddenStoreRequest(
    @SerialName("unlock_code")
    var code: String?,
    @SerialName("user_id")
    var userId: String?
)
