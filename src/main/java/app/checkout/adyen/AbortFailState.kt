/*
 * A serializable payment-state subtype holding an abort state; its fixed serial name lets
 * polymorphic decoding map back to this class.
 */
package app.checkout.adyen

import com.app.tgtg.model.remote.order.AbortState
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.app.tgtg.activities.checkout.PaymentState.Fail.Abort")
class AbortFailState(
    @SerialName(value = "state") val abortState: AbortState
) : PaymentState()
