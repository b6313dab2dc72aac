package com.app.tgtg.model.remote.mapService

import kotlinx.serialization.Serializable

/**
 * One place that a location search found.
 */
@Serializable
data class Locations(
    val name: String? = null,
    val location: GeoLocation? = null,
)
