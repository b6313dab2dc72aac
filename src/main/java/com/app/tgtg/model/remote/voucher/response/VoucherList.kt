/*
 * Wraps a received voucher array for decoding and passing in a Parcel.
 */
package com.app.tgtg.model.remote.voucher.response

import android.os.Parcelable
import com.app.tgtg.model.remote.voucher.Voucher
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Vouchers stay null when missing from decoded data.
 */
@Serializable
@Parcelize
data class VoucherList(
    var vouchers: Array<Voucher>? = null
) : Parcelable
