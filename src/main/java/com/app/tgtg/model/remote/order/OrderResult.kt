package com.app.tgtg.model.remote.order

import kotlinx.serialization.Serializable

/**
 * The answer of the single-order endpoint.
 */
@Serializable
class OrderResult
