/*
 * Maps each payment method the server names to the logo and title the app shows for it. Constants
 * decode from the server's payment_type text by exact name, and RecurringInfo.getDisplayValue
 * falls back to that name, so renaming a constant changes both.
 */
package com.app.tgtg.model.remote.payment

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.app.tgtg.R
import kotlinx.serialization.Serializable

/** iconResId: the method's logo in the rows of accepted payment methods; titleResId: its name. */
@Serializable
enum class PaymentType(@DrawableRes val iconResId: Int, @StringRes val titleResId: Int) {
    BCMCCARD(R.drawable.card_outline, R.string.payment_type_bcmccard),
    BCMCMOBILE(R.drawable.ic_payment_bcmc_mobile, R.string.payment_type_bcmcmobile),
    BLIK(R.drawable.ic_payment_blik, R.string.payment_type_blik),
    /**
     * CREDITCARD shares the generic card outline with BCMCCARD, so the two differ only by title.
     */
    CREDITCARD(R.drawable.card_outline, R.string.payment_type_creditcard),
    DOTPAY(R.drawable.ic_payment_dotpay, R.string.payment_type_dotpay),
    GOOGLEPAY(R.drawable.ic_payment_google_pay, R.string.payment_type_googlepay),
    IDEAL(R.drawable.ic_payment_ideal, R.string.payment_type_ideal),
    MBWAY(R.drawable.ic_payment_mbway, R.string.payment_type_mbway),
    PAYPAL(R.drawable.ic_payment_paypal, R.string.payment_type_paypal),
    SOFORT(R.drawable.ic_payment_sofort, R.string.payment_type_sofort),
    SWISH(R.drawable.ic_payment_swish, R.string.payment_type_swish),
    TWINT(R.drawable.ic_payment_twint, R.string.payment_type_twint),
    VIPPS(R.drawable.ic_payment_vipps, R.string.payment_type_vipps),
    VOUCHER(R.drawable.ic_voucher_circle, R.string.payment_type_voucher)
}
