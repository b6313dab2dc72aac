/*
 * Carries a PayPal payload string as a PaymentState, serialized under a fixed name.
 */
package app.checkout.adyen

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.app.tgtg.activities.checkout.PaymentState.Adyen.PayPal")
class AdyenPayPal(
    val payload: String
): PaymentState()
