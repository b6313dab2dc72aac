/*
 * Payment-state subtype wrapping PaymentMethods; the property is encoded under the key "method"
 * rather than its Kotlin name.
 */
package app.checkout.adyen

import com.app.tgtg.model.remote.payment.PaymentMethods
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.app.tgtg.activities.checkout.PaymentState.Braintree.StoredCreditCard")
class StoredCreditCardState(
    @SerialName(value = "method") val paymentMethod: PaymentMethods
) : PaymentState()
