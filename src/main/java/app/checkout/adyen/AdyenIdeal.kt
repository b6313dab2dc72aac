/*
 * Stores an Adyen PaymentMethod as a PaymentState with a fixed serial name; the format's module
 * must supply PaymentMethod's contextual serializer.
 */
package app.checkout.adyen

import com.adyen.checkout.components.model.paymentmethods.PaymentMethod
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.app.tgtg.activities.checkout.PaymentState.Adyen.Ideal")
class AdyenIdeal(
    @Contextual val method: PaymentMethod
): PaymentState()
