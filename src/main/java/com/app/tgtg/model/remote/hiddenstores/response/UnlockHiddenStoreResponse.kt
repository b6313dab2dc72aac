package com.app.tgtg.model.remote.hiddenstores.response

import kotlinx.serialization.Serializable

/**
 * The outcome of an unlock code, e.g. "OK" or "ALREADY_UNLOCKED".
 */
@Serializable
data class UnlockHiddenStoreResponse(
    val status: String? = null,
)
