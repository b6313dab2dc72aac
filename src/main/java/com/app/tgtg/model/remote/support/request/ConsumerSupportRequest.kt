package com.app.tgtg.model.remote.support.request

import kotlinx.serialization.Serializable

/**
 * A support ticket from a consumer; the subject is filled in just before sending.
 */
@Serializable
data class ConsumerSupportRequest(
    var subject: String? = null,
)
