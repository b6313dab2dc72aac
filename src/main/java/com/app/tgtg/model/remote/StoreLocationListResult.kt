package com.app.tgtg.model.remote

import com.app.tgtg.model.remote.item.LatLngInfo
import kotlinx.serialization.Serializable

/**
 * The business locations that the location picker shows.
 */
@Serializable
class StoreLocationListResult(val locations: List<LatLngInfo> = emptyList())
