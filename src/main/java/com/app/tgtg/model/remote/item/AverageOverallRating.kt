/*
 * A serializable, parcelable rating; a missing rating field decodes as 0.0.
 */
package com.app.tgtg.model.remote.item

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class AverageOverallRating(
    val rating: Double = 0.0
) : Parcelable
