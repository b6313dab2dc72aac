/*
 * A saved card's status as the server sends it, matched by constant name.
 */
package com.app.tgtg.model.remote.payment

import kotlinx.serialization.Serializable

@Serializable
enum class CardStatus {
    ACTIVE,
    EXPIRED
}
