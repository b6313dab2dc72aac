package com.app.tgtg.model.remote.voucher.response

import com.app.tgtg.model.remote.voucher.AddVoucherState
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * voucherDetails is set when state is OK.
 */
@Serializable
data class AddVoucherResponse(
    val state: AddVoucherState? = null,
    @SerialName("voucher_details")
    val voucherDetails: VoucherDetails? = null
)
