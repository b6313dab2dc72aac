package com.app.tgtg.model.remote.mapService

import kotlinx.serialization.Serializable

/**
 * A point to look up the place name of.
 */
@Serializable
data class GeoLocation(
    val latitude: Double,
    val longitude: Double,
)
