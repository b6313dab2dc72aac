/*
 * Payment state holding a string payload, tagged by its serial name.
 */
package app.checkout.adyen

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.app.tgtg.activities.checkout.PaymentState.Adyen.Sofort")
class Sofort (val payload: String) : PaymentState()
