/*
 * Serializable response holding one optional name, which stays null when the payload omits it.
 */
package com.app.tgtg.model.remote.mapService.response

import kotlinx.serialization.Serializable

@Serializable
data class ReverseLookupResponse(
    var name : String? = null
)
