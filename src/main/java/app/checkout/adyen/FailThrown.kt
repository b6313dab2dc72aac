/*
 * Failure state carrying the thrown exception; serializing it needs a contextual Throwable
 * serializer in the module.
 */
package app.checkout.adyen

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.app.tgtg.activities.checkout.PaymentState.Fail.Thrown")
internal class FailThrown(val throwable: @Contextual Throwable) : PaymentState()
