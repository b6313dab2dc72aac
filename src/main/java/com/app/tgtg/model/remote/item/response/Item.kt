package com.app.tgtg.model.remote.item.response

import android.os.Parcelable
import com.app.tgtg.model.remote.item.ItemInformation
import com.app.tgtg.model.remote.item.LatLngInfo
import com.app.tgtg.model.remote.item.PickupInterval
import com.app.tgtg.model.remote.item.Picture
import com.app.tgtg.model.remote.item.StoreInformation
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One offer of a store as the lists, the map and the item screen show it. Item() is an empty
 * placeholder (the lists use it for their loading row). favorite is the only field the app
 * changes itself.
 */
@Parcelize
@Serializable
data class Item(
    val information: ItemInformation = ItemInformation(),
    val store: StoreInformation = StoreInformation(),
    @SerialName("pickup_interval")
    val pickupInterval: PickupInterval = PickupInterval(),
    @SerialName("item_state")
    val itemState: ItemState? = null,
    @SerialName("display_name")
    val displayName: String? = null,
    @SerialName("items_available")
    val itemsAvailable: Int = 0,
    val distance: Double = 0.0,
    val position: LatLngInfo = LatLngInfo(),
    var favorite: Boolean = false,
    @SerialName("is_available")
    val isAvailable: Boolean = false,
    @SerialName("is_last_change")
    val isLastChange: Boolean = false,
    @SerialName("item_is_new")
    val itemIsNew: Boolean = false
) : Parcelable {

    /**
     * The store logo travels with the item information.
     */
    val logoPicture: Picture
        get() = information.logoPicture
}
