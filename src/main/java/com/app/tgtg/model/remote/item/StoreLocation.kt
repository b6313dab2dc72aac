/*
 * A pickup point read from the JSON key location; null when the server omits it.
 */
package com.app.tgtg.model.remote.item

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class StoreLocation(
    @SerialName("location")
    val latLngInfo: LatLngInfo? = null
) : Parcelable
