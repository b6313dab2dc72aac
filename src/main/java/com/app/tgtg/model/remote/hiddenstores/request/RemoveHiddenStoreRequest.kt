/*
 * Request body naming a store and user, serialized as store_id and user_id; either may be null.
 */
package com.app.tgtg.model.remote.hiddenstores.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RemoveHiddenStoreRequest(
    @SerialName("store_id")
    var storeId: String?,
    @SerialName("user_id")
    var userId: String?
)
