/*
 * Carries an Adyen PaymentMethod as a PaymentState under a fixed serial name; encoding fails
 * unless PaymentMethod has a contextual serializer.
 */
package app.checkout.adyen

import com.adyen.checkout.components.model.paymentmethods.PaymentMethod
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.app.tgtg.activities.checkout.PaymentState.Adyen.GooglePay")
class AdyenGooglePay(
    @Contextual val method: PaymentMethod
): PaymentState()
