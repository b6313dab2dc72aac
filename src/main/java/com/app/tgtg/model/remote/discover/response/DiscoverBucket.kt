package com.app.tgtg.model.remote.discover.response

import com.app.tgtg.model.remote.item.response.Item
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One row of the Discover feed. displayType says which row view shows it; the texts a row does
 * not use are left out. donation is set only on the donation row.
 */
@Serializable
data class DiscoverBucket(
    @SerialName("display_type")
    val displayType: String? = null,
    val title: String? = null,
    @SerialName("bucket_title")
    val bucketTitle: String? = null,
    val subtext: String? = null,
    val description: String? = null,
    val spacer: String? = null,
    val button: String? = null,
    @SerialName("social_title")
    val socialTitle: String? = null,
    @SerialName("social_description")
    val socialDescription: String? = null,
    @SerialName("social_button")
    val socialButton: String? = null,
    val donation: Item? = null,
    val items: List<Item>? = null,
    /** The cards of a carousel row. */
    val buckets: List<DiscoverBucket>? = null
)
