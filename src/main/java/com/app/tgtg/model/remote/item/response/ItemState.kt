package com.app.tgtg.model.remote.item.response

import kotlinx.serialization.Serializable

/**
 * INACTIVE_TODAY: the item has no pickup today, so the lists show it as closed.
 */
@Serializable
enum class ItemState {
    ACTIVE,
    INACTIVE_TODAY
}
