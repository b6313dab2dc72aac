package com.app.tgtg.model.remote.payment

import kotlinx.serialization.Serializable

@Serializable
enum class PaymentType {
    BCMCCARD,
    BCMCMOBILE,
    BLIK,
    CREDITCARD,
    DOTPAY,
    GOOGLEPAY,
    IDEAL,
    MBWAY,
    PAYPAL,
    SOFORT,
    SWISH,
    TWINT,
    VIPPS,
    VOUCHER
}
