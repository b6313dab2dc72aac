package com.app.tgtg.model.remote.voucher

import kotlinx.serialization.Serializable

/**
 * NONE: the voucher works at every store. WHITELIST: only at the listed stores. BLACKLIST: at
 * every store but the listed ones.
 */
@Serializable
enum class FilterType(@androidx.annotation.StringRes val filterString: Int) {
    NONE(com.app.tgtg.R.string.voucher_details_stores_all),
    WHITELIST(com.app.tgtg.R.string.voucher_details_stores_whitelist),
    BLACKLIST(com.app.tgtg.R.string.voucher_details_stores_blacklist)
}
