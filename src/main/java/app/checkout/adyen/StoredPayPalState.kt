/*
 * Payment-state subtype wrapping PaymentMethods, encoded under the key "method" and its own fixed
 * polymorphic type name.
 */
package app.checkout.adyen

import com.app.tgtg.model.remote.payment.PaymentMethods
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.app.tgtg.activities.checkout.PaymentState.Braintree.StoredPayPal")
class StoredPayPalState(
    @SerialName(value = "method")
    val paymentMethod: PaymentMethods
) : PaymentState()
