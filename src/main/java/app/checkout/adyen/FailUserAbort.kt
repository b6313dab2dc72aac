/*
 * Failure state for a user abort, a singleton with no fields, encoded only by its serial name.
 */
package app.checkout.adyen

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
@SerialName("com.app.tgtg.activities.checkout.PaymentState.Fail.UserAbort")
internal object FailUserAbort : PaymentState()
