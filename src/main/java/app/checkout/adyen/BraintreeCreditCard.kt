package app.checkout.adyen

import com.app.tgtg.model.remote.payment.PaymentMethods
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Encapsulates the state of a Credit Card payment flow.
 */
@Serializable
@SerialName("com.app.tgtg.activities.checkout.PaymentState.Braintree.CreditCard")
class BraintreeCreditCard(val method: PaymentMethods) : PaymentState()
