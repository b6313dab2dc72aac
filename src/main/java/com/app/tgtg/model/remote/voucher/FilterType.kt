package com.app.tgtg.model.remote.voucher

import kotlinx.serialization.Serializable

/**
 * NONE: the voucher works at every store. WHITELIST: only at the listed stores. BLACKLIST: at
 * every store but the listed ones.
 */
@Serializable
enum class FilterType {
    NONE,
    WHITELIST,
    BLACKLIST
}
