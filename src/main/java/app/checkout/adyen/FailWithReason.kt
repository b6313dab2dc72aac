/*
 * Failure state under the serial name Failed, with a reason message that may be null.
 */
package app.checkout.adyen

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
@SerialName("com.app.tgtg.activities.checkout.PaymentState.Fail.Failed")
internal class FailWithReason(val reason: String?) : PaymentState()
