package com.app.tgtg.model.remote.hiddenstores.response

import kotlinx.serialization.Serializable

/**
 * The outcome of removing a hidden store, as its unlock counterpart reports it.
 */
@Serializable
data class RemoveHiddenStoreResponse(
    val status: String? = null,
)
