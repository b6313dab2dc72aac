package com.app.tgtg.model.remote.order

import kotlinx.serialization.Serializable

/**
 * ACTIVE: reserved, to be collected. UNREDEEMED: the pickup time passed without a collection.
 */
@Serializable
enum class OrderState {
    ACTIVE,
    REDEEMED,
    CANCELLED,
    UNREDEEMED
}
