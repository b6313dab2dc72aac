/*
 * Payment state holding the app's PaymentMethods value, which uses its own serializer instead of a
 * contextual one.
 */
package app.checkout.adyen

import com.app.tgtg.model.remote.payment.PaymentMethods
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
@SerialName("com.app.tgtg.activities.checkout.PaymentState.Adyen.Biometrics")
internal class AdyenBiometrics(val method: PaymentMethods) : PaymentState()
