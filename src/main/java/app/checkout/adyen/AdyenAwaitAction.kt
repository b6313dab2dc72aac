/*
 * Payment state wrapping an Adyen await action, whose serializer is resolved contextually at
 * runtime, so serializing fails unless one is registered.
 */
package app.checkout.adyen

import com.adyen.checkout.components.model.payments.response.AwaitAction
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.app.tgtg.activities.checkout.PaymentState.Adyen.AwaitActionAction")
internal class AdyenAwaitAction(val action: @Contextual AwaitAction) : PaymentState()
