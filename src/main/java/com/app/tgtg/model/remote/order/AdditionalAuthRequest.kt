package com.app.tgtg.model.remote.order

import kotlinx.serialization.Serializable

/**
 * A further authorization step for a payment that is already under way.
 */
@Serializable
data class AdditionalAuthRequest(
    val authorization: Authorization
)
