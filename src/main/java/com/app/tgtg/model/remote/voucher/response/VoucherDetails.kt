package com.app.tgtg.model.remote.voucher.response

import android.os.Parcelable
import com.app.tgtg.model.remote.voucher.FilterType
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * countryId is the two-letter country the voucher is valid in.
 */
@Parcelize
@Serializable
data class VoucherDetails(
    val id: String? = null,
    @SerialName("country_id")
    val countryId: String = "",
    @SerialName("filter_type")
    val filterType: FilterType = FilterType.NONE,
    @SerialName("terms_link")
    val termsLink: String? = null
) : Parcelable
