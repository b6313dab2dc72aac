package com.app.tgtg.model.remote

import kotlinx.serialization.Serializable

/**
 * The backend environments that the debug server picker offers.
 */
@Serializable
data class EnvironmentListResult(
    val entries: List<Server> = emptyList(),
)
