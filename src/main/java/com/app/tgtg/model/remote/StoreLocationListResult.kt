package com.app.tgtg.model.remote

import kotlinx.serialization.Serializable

/**
 * The business locations that the location picker shows.
 */
@Serializable
class StoreLocationListResult
