package com.app.tgtg.model.remote.support.request

import contactus.model.ContactUsReason
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * A support ticket from a business; the subject is filled in from the reason just before sending.
 */
@Serializable
data class BusinessSupportRequest(
    var subject: String? = null,
    var message: String? = null,
    @Transient var reason: ContactUsReason? = null,
)
