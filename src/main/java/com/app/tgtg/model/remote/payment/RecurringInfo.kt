package com.app.tgtg.model.remote.payment

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * What a saved method shows in place of card digits (for a voucher, its remaining value).
 */
@Parcelize
@Serializable
data class RecurringInfo(
    @SerialName("display_value")
    val value: String? = null
) : Parcelable {

    /**
     * The server's display text, or the payment type's name when it sent none.
     */
    fun getDisplayValue(paymentType: PaymentType): String? {
        return value ?: paymentType.name
    }
}
