/*
 * Payment state wrapping a string payload under a fixed serial name.
 */
package app.checkout.adyen

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.app.tgtg.activities.checkout.PaymentState.Adyen.Vipps")
class Vipps(val payload: String) : PaymentState()
