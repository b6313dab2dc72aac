package com.app.tgtg.model.remote.order

import kotlinx.serialization.Serializable

/**
 * Marks a payment state that waits for a 3-D Secure check; the check itself reads the amount
 * from the price calculation, so this carries no fields.
 */
@Serializable
class ThreeDSecureObject
