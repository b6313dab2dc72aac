package com.app.tgtg.model.remote

import com.app.tgtg.model.remote.item.PickupInterval
import com.app.tgtg.model.remote.item.StoreLocation
import com.app.tgtg.model.remote.order.OrderState
import com.app.tgtg.model.remote.payment.Price
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import utils.TimeUtils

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
    val state: OrderState? = null,
    @SerialName("pickup_interval")
    val pickupInterval: PickupInterval? = null,
    /** When the order can be redeemed (collected) at the store. */
    @SerialName("redeem_interval")
    val redeemInterval: PickupInterval? = null,
    @SerialName("pickup_location")
    val pickupLocation: StoreLocation? = null,
    @SerialName("price_including_taxes")
    val priceIncludingTaxes: Price? = null,
    /** The time until which the user can cancel the order. */
    @SerialName("cancel_until")
    val cancelUntil: String? = null,
    @SerialName("item_logo")
    val itemLogo: com.app.tgtg.model.remote.item.Picture? = null,
    @SerialName("store_logo")
    val storeLogo: com.app.tgtg.model.remote.item.Picture? = null,
) {
    /** An active order can be cancelled until its cancel time; one without a cancel time cannot. */
    fun canCancel(): Boolean = state == OrderState.ACTIVE && cancelUntil != null && !TimeUtils.isPast(cancelUntil)
}
