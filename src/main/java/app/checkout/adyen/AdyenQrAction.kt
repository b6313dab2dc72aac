/*
 * Wraps an Adyen QrCodeAction as a PaymentState with a fixed serial name; encoding and decoding
 * need a contextual QrCodeAction serializer.
 */
package app.checkout.adyen

import com.adyen.checkout.components.model.payments.response.QrCodeAction
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.app.tgtg.activities.checkout.PaymentState.Adyen.QrActionAction")
class AdyenQrAction(
    @Contextual val action: QrCodeAction
): PaymentState()
