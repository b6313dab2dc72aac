/*
 * Carries the blacklist and whitelist of stores from a voucher filter reply.
 */
package com.app.tgtg.model.remote.voucher.response

import android.os.Parcelable
import com.app.tgtg.model.remote.voucher.FilteredStore
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Both lists default to null when missing from the decoded data.
 */
@Serializable
@Parcelize
data class VoucherFilterResponse(
    var blacklist: Array<FilteredStore>? = null,
    var whitelist: Array<FilteredStore>? = null
) : Parcelable
