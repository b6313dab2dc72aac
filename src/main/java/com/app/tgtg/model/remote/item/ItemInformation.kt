package com.app.tgtg.model.remote.item

import android.os.Parcelable
import com.app.tgtg.model.remote.item.response.PackagingOptions
import com.app.tgtg.model.remote.payment.Price
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The offer itself: its id, pictures, prices and rating. displayValue (the regular value) may be
 * missing; displayPrice (what the user pays) is always there.
 */
@Parcelize
@Serializable
data class ItemInformation(
    @SerialName("item_id")
    val itemId: String = "",
    @SerialName("cover_picture")
    val coverPicture: Picture = Picture(),
    @SerialName("logo_picture")
    val logoPicture: Picture = Picture(),
    @SerialName("display_price")
    val displayPrice: Price = Price(),
    @SerialName("display_value")
    val displayValue: Price? = null,
    @SerialName("average_overall_rating")
    val averageOverallRating: AverageOverallRating? = null,
    val description: String? = null,
    @SerialName("packaging_option")
    val packagingOption: PackagingOptions? = null,
    @SerialName("show_sales_taxes")
    val showSalesTaxes: Boolean = false,
    @SerialName("item_type")
    val itemType: String? = null
) : Parcelable
