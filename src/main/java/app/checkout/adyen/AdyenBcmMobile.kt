/*
 * Payment state carrying a plain string payload, encoded under a fixed polymorphic name.
 */
package app.checkout.adyen

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
@SerialName("com.app.tgtg.activities.checkout.PaymentState.Adyen.BcmMobile")
internal class AdyenBcmMobile(val payload: String) : PaymentState()
