package com.app.tgtg.model.remote.payment

import android.os.Parcelable
import java.math.BigDecimal
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An amount in minor units of currency: 350 with decimals 2 is 3.50.
 */
@Parcelize
@Serializable
data class Price(
    val currency: String = "",
    @SerialName("minor_units")
    val minorUnits: Int = 0,
    val decimals: Int = 0
) : Parcelable {
    /** The amount in whole units of the currency, e.g. 3.50. */
    val value: BigDecimal
        get() = BigDecimal.valueOf(minorUnits.toLong(), decimals)
}
