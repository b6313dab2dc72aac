/*
 * One tax line of a price calculation: its label and amount, both optional.
 */
package com.app.tgtg.model.remote.payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SalesTax(
    @SerialName("tax_description")
    val taxDescription: String? = null,
    @SerialName("tax_amount")
    val taxAmount: Price? = null
)
