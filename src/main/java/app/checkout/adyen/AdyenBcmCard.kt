/*
 * Payment state holding an Adyen payment method; its serializer is looked up contextually, so the
 * serializers module must register one.
 */
package app.checkout.adyen

import com.adyen.checkout.components.model.paymentmethods.PaymentMethod
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.app.tgtg.activities.checkout.PaymentState.Adyen.BcmCard")
internal class AdyenBcmCard(val method: @Contextual PaymentMethod) :
    PaymentState()
