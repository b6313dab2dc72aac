package com.app.tgtg.model.remote.voucher

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * A store on a voucher's whitelist or blacklist.
 */
@Parcelize
@Serializable
data class FilteredStore(
    val name: String? = null
) : Parcelable
