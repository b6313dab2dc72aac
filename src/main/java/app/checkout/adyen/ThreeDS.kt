/*
 * Payment state carrying a ThreeDSecureObject, serialized with its own serializer under a fixed
 * serial name.
 */
package app.checkout.adyen

import com.app.tgtg.model.remote.order.ThreeDSecureObject
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.app.tgtg.activities.checkout.PaymentState.Adyen.ThreeDS")
class ThreeDS(
    val obj: ThreeDSecureObject
) : PaymentState()
