/*
 * Body carrying tracking event strings, with an empty list by default.
 */
package com.app.tgtg.model.remote.item.requests

import kotlinx.serialization.Serializable

@Serializable
data class TrackingEventsRequest(
    val events: List<String> = emptyList()
)
