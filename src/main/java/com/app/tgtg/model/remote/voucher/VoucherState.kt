/*
 * Whether a voucher is active or expired, decoded by exact constant name.
 */
package com.app.tgtg.model.remote.voucher

import kotlinx.serialization.Serializable

@Serializable
enum class VoucherState {
    ACTIVE,
    EXPIRED
}
