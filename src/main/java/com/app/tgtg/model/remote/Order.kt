package com.app.tgtg.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An order of the user: what was bought, where, and whether its collection changed.
 */
@Serializable
data class Order(
    @SerialName("order_id")
    val orderId: String,
    @SerialName("item_id")
    val itemId: String? = null,
    @SerialName("item_name")
    val itemName: String? = null,
    @SerialName("store_name")
    val storeName: String? = null,
    @SerialName("store_name_and_branch")
    val storeNameAndBranch: String? = null,
    val quantity: Int? = null,
    @SerialName("has_collection_time_changed")
    val hasCollectionTimeChanged: Boolean = false,
    @SerialName("has_collection_state_changed")
    val hasCollectionStateChanged: Boolean = false,
)
