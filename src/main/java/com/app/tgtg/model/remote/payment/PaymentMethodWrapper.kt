package com.app.tgtg.model.remote.payment

/**
 * A row of the checkout's payment list: a method, or a header with no method.
 */
data class PaymentMethodWrapper(
    val paymentMethods: PaymentMethods?,
    val listOptionType: ListOptionType
) {
    val itemType: Int
        get() = listOptionType.ordinal
}
