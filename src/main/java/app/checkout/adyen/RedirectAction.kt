/*
 * Payment state wrapping an Adyen action under a fixed serial name.
 */
package app.checkout.adyen

import com.adyen.checkout.components.model.payments.response.Action
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Needs a contextual Action serializer registered in the serializers module.
 */
@Serializable
@SerialName("com.app.tgtg.activities.checkout.PaymentState.Adyen.RedirectAction")
class RedirectAction(
    val action: @Contextual Action
) : PaymentState()
