package com.app.tgtg.model.remote.discover.request

import com.app.tgtg.model.remote.item.LatLngInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Asks for one page of one bucket; origin, radius and user may be left out.
 */
@Serializable
data class DiscoverSingleBucketRequest(
    @SerialName("bucket")
    val bucketType: SingleBucketType,
    val paging: SingleBucketPaging,
    val origin: LatLngInfo? = null,
    val radius: Double? = null,
    @SerialName("user_id")
    val userId: String? = null
)
