/*
 * Request body for discovering all buckets, with snake_case JSON keys. Every field except
 * debugMode defaults to null, so callers pass only what they have, and debugMode must always be
 * given.
 */
package com.app.tgtg.model.remote.discover.request

import com.app.tgtg.model.remote.item.LatLngInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DiscoverAllBucketsRequest(
  val origin: LatLngInfo? = null,
  val radius: Double? = null,
  @SerialName("supported_buckets") val supportedBuckets: ArrayList<SupportedBucket>? = null,
  @SerialName("user_id") val userId: String? = null,
  @SerialName("experimental_group") val experimentalGroup: String? = null,
  @SerialName("debug_mode") val debugMode: Boolean
)
