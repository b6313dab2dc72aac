/*
 * A voucher's id and state; both are null when the server leaves them out.
 */
package com.app.tgtg.model.remote.voucher

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class Voucher(
    val id: String? = null,
    val state: VoucherState? = null
) : Parcelable
