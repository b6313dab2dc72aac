package com.app.tgtg.model.remote.payment

import androidx.annotation.DrawableRes
import com.app.tgtg.R
import kotlinx.serialization.Serializable

/** iconResId: the method's logo in the rows of accepted payment methods. */
@Serializable
enum class PaymentType(@DrawableRes val iconResId: Int) {
    BCMCCARD(R.drawable.card_outline),
    BCMCMOBILE(R.drawable.ic_payment_bcmc_mobile),
    BLIK(R.drawable.ic_payment_blik),
    CREDITCARD(R.drawable.card_outline),
    DOTPAY(R.drawable.ic_payment_dotpay),
    GOOGLEPAY(R.drawable.ic_payment_google_pay),
    IDEAL(R.drawable.ic_payment_ideal),
    MBWAY(R.drawable.ic_payment_mbway),
    PAYPAL(R.drawable.ic_payment_paypal),
    SOFORT(R.drawable.ic_payment_sofort),
    SWISH(R.drawable.ic_payment_swish),
    TWINT(R.drawable.ic_payment_twint),
    VIPPS(R.drawable.ic_payment_vipps),
    VOUCHER(R.drawable.ic_voucher_circle)
}
