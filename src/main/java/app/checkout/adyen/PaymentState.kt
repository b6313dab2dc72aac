/*
 * Sealed, serializable root of the payment states. Each subclass declares a fixed serial name, and
 * polymorphic decoding uses that name to pick the class.
 */
package app.checkout.adyen

import com.app.tgtg.model.remote.payment.PaymentMethods
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class PaymentState {
    companion object {}

    @Serializable
    @SerialName("com.app.tgtg.activities.checkout.PaymentState.Voucher")
    class VoucherState2(
        @SerialName(value = "method")
        val method: PaymentMethods
    ) : PaymentState()

    /**
     * orderId has no serial-name override, so it is encoded under its property name.
     */
    @Serializable
    @SerialName("com.app.tgtg.activities.checkout.PaymentState.Success")
    class SuccessState(
        val orderId: String
    ) : PaymentState()
}
