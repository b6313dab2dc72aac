/*
 * Outcome of adding a voucher; AddVoucherResponse pairs OK with its voucherDetails.
 */
package com.app.tgtg.model.remote.voucher

import kotlinx.serialization.Serializable

@Serializable
enum class AddVoucherState {
    OK,
    EXPIRED,
    NOT_VALID,
    NO_ITEMS_LEFT_IN_CAMPAIGN,
    NO_SEATS_LEFT,
    USER_NOT_ELIGIBLE
}
