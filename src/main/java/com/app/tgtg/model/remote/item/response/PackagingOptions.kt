/*
 * Packaging rules decoded from the server's text by exact constant name.
 */
package com.app.tgtg.model.remote.item.response

import kotlinx.serialization.Serializable

@Serializable
enum class PackagingOptions {
    MUST_BRING_PACKAGING,
    ADDITIONAL_CHARGES_MAY_APPLY,
    ADDITIONAL_CHARGES_MANDATED
}
