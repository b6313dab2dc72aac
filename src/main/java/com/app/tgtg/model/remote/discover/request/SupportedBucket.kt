package com.app.tgtg.model.remote.discover.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A bucket display type the app can show; the server leaves out buckets of other types.
 */
@Serializable
data class SupportedBucket(
    @SerialName("display_type")
    val displayType: String
)
