/*
 * Payment state holding a PaymentMethods value under a fixed serial name.
 */
package app.checkout.adyen

import com.app.tgtg.model.remote.payment.PaymentMethods
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * PaymentMethods needs its own compile-time serializer.
 */
@Serializable
@SerialName("com.app.tgtg.activities.checkout.PaymentState.Adyen.StoredBcmCard")
class StoredBcmCard(val method: PaymentMethods) : PaymentState()
