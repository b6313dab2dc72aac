/*
 * Failure state for a timeout, a singleton with no fields, encoded only by its serial name.
 */
package app.checkout.adyen

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
@SerialName("com.app.tgtg.activities.checkout.PaymentState.Fail.TimeOut")
internal object FailTimeOut : PaymentState()
