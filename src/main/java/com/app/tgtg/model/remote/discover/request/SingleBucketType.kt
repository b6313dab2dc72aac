package com.app.tgtg.model.remote.discover.request

import discover.CardLocation
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * type names what the bucket holds, e.g. "ITEM"; location, where its cards are shown.
 */
@Serializable
data class SingleBucketType(
    val type: String,
    @SerialName("card_location")
    val location: CardLocation? = null
)
