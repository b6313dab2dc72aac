package com.app.tgtg.model.remote.support.request

import kotlinx.serialization.Serializable

/**
 * A support ticket from a business; the subject is filled in just before sending.
 */
@Serializable
data class BusinessSupportRequest(
    var subject: String? = null,
)
