/*
 * Keeps an Adyen PaymentMethod as a PaymentState under a fixed serial name; PaymentMethod is
 * serialized only through a registered contextual serializer.
 */
package app.checkout.adyen

import com.adyen.checkout.components.model.paymentmethods.PaymentMethod
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.app.tgtg.activities.checkout.PaymentState.Adyen.MBWay")
class AdyenMbWay(
    @Contextual val method: PaymentMethod
): PaymentState()
