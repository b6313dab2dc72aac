package com.app.tgtg.model.remote.payment

/**
 * Row kinds of the checkout's payment list; the ordinal is the adapter's view type.
 */
enum class ListOptionType {
    PAYMENT_OPTION,
    HEADER
}
