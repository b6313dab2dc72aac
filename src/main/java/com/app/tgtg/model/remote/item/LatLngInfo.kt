package com.app.tgtg.model.remote.item

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * A point in degrees. The no-argument form is (0.0, 0.0), which callers treat as "no location".
 */
@Parcelize
@Serializable
data class LatLngInfo(
    val latitude: Double = 0.0,
    val longitude: Double = 0.0
) : Parcelable
