/*
 * The Discover feed's rows, read from mobile_buckets; a missing key yields no rows.
 */
package com.app.tgtg.model.remote.discover.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DiscoverAllBucketsResponse(
    @SerialName("mobile_buckets")
    val buckets: List<DiscoverBucket> = emptyList()
)
