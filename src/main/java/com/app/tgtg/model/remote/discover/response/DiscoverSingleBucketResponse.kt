/*
 * Holds one DiscoverBucket, read from the JSON key mobile_bucket by kotlinx.serialization's
 * generated serializer.
 */
package com.app.tgtg.model.remote.discover.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DiscoverSingleBucketResponse(
    @SerialName("mobile_bucket")
    var bucket: DiscoverBucket
)
