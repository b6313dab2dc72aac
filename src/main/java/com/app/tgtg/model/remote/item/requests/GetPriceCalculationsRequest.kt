package com.app.tgtg.model.remote.item.requests

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The answer holds one price calculation for each quantity from 1 up to maxQuantity.
 */
@Serializable
data class GetPriceCalculationsRequest(
    @SerialName("max_quantity")
    val maxQuantity: Int
)
