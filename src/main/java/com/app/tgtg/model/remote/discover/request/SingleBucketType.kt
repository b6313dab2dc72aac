package com.app.tgtg.model.remote.discover.request

import kotlinx.serialization.Serializable

/**
 * type names what the bucket holds, e.g. "ITEM".
 */
@Serializable
data class SingleBucketType(
    val type: String
)
