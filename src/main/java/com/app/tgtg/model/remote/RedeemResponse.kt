/*
 * Holds an optional redeem state, which stays null when the field is absent.
 */
package com.app.tgtg.model.remote

import com.app.tgtg.model.remote.order.RedeemState
import kotlinx.serialization.Serializable

@Serializable
data class RedeemResponse(
    val state: RedeemState? = null,
)
