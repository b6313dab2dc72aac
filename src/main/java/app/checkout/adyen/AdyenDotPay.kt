/*
 * Holds an Adyen PaymentMethod as a PaymentState; the serial name is fixed, and PaymentMethod
 * needs a contextually registered serializer.
 */
package app.checkout.adyen

import com.adyen.checkout.components.model.paymentmethods.PaymentMethod
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.app.tgtg.activities.checkout.PaymentState.Adyen.DotPay")
class AdyenDotPay(
    @Contextual val method: PaymentMethod
): PaymentState()
