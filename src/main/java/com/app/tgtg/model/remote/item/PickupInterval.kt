package com.app.tgtg.model.remote.item

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Start and end are date-time strings as the server sends them; either may be missing.
 */
@Parcelize
@Serializable
data class PickupInterval(
    @SerialName("interval_start")
    val intervalStart: String? = null,
    @SerialName("interval_end")
    val intervalEnd: String? = null
) : Parcelable
