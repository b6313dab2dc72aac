package com.app.tgtg.model.remote.item

import android.os.Parcelable
import com.app.tgtg.model.remote.item.response.Item
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The store behind an item; also the answer of the store endpoint, which adds the store's [items].
 * Parcelable so that it can be passed to the store screen as an extra.
 */
@Parcelize
@Serializable
data class StoreInformation(
    val store_id: String? = null,
    @SerialName("store_name_and_branch")
    val storeNameAndBranch: String? = null,
    val items: List<Item>? = null
) : Parcelable
