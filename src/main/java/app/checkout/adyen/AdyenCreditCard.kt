/*
 * Wraps an Adyen PaymentMethod as a PaymentState with a fixed serial name, so a contextual
 * PaymentMethod serializer must be registered.
 */
package app.checkout.adyen

import com.adyen.checkout.components.model.paymentmethods.PaymentMethod
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.app.tgtg.activities.checkout.PaymentState.Adyen.CreditCard")
class AdyenCreditCard(
    @Contextual val method: PaymentMethod
): PaymentState()
