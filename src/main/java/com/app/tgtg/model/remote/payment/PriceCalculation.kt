package com.app.tgtg.model.remote.payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The price of quantity units of an item, with and without taxes and the taxes one by one.
 */
@Serializable
data class PriceCalculation(
    val quantity: Int = 0,
    @SerialName("price_including_taxes")
    val priceIncludingTaxes: Price? = null,
    @SerialName("price_excluding_taxes")
    val priceExcludingTaxes: Price? = null,
    @SerialName("sales_taxes")
    val salesTaxes: List<SalesTax>? = null
)
