package com.app.tgtg.model.remote.discover.request

import discover.CardLocation
import kotlinx.serialization.Serializable

/**
 * type names what the bucket holds, e.g. "ITEM"; location is the place its cards are shown.
 */
@Serializable
data class SingleBucketType(
    val type: String,
    val location: CardLocation
)
