/*
 * Payment state for Blik holding an Adyen payment method, serialized through a contextual
 * serializer that must be registered at runtime.
 */
package app.checkout.adyen

import com.adyen.checkout.components.model.paymentmethods.PaymentMethod
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.app.tgtg.activities.checkout.PaymentState.Adyen.Blik")
internal class AdyenBlik(val method: @Contextual PaymentMethod) : PaymentState()
