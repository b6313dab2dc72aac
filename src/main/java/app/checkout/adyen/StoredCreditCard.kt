/*
 * Payment state holding an Adyen stored payment method, tagged by its serial name.
 */
package app.checkout.adyen

import com.adyen.checkout.components.model.paymentmethods.StoredPaymentMethod
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * StoredPaymentMethod resolves its serializer contextually at runtime.
 */
@Serializable
@SerialName("com.app.tgtg.activities.checkout.PaymentState.Adyen.StoredCreditCard")
class StoredCreditCard(val method: @Contextual StoredPaymentMethod) : PaymentState()
