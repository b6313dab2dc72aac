package app.checkout.adyen

import com.app.tgtg.model.remote.payment.PaymentMethods
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Encapsulates the state of a PayPal payment via Braintree flow.
 */
@Serializable
@SerialName("com.app.tgtg.activities.checkout.PaymentState.Braintree.PayPal")
class BraintreePayPal(val method: PaymentMethods) : PaymentState()
