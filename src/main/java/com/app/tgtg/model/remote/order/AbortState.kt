package com.app.tgtg.model.remote.order

import kotlinx.serialization.Serializable

/**
 * The answer to aborting an order during checkout; the same cases as cancelling one.
 */
@Serializable
enum class AbortState {
    SUCCESS,
    ALREADY_CANCELLED,
    CANCEL_DEADLINE_EXCEEDED
}
