/*
 * Field-less singleton payment state; decoding matches its serial name string.
 */
package app.checkout.adyen

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.app.tgtg.activities.checkout.PaymentState.Adyen.Retry")
object Retry : PaymentState()
