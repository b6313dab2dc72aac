package app.checkout.callbacks

import androidx.biometric.BiometricPrompt
import androidx.lifecycle.viewModelScope
import com.adyen.checkout.components.model.paymentmethods.PaymentMethod
import com.app.tgtg.model.remote.payment.PaymentMethods
import java.security.KeyPair
import java.security.PrivateKey
import java.security.PublicKey
import java.security.UnrecoverableKeyException
import java.security.cert.Certificate
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Handles biometric authentication results and continues payment submission.
 *
 * @property fragment The checkout fragment that triggered biometric auth.
 * @property paymentMethods The selected payment method to submit upon success.
 */
class BiometricAuthCallback(
    val fragment: CheckoutFragment,
    val paymentMethods: PaymentMethods
) : BiometricPrompt.AuthenticationCallback() {

    /** On the negative button hands the payment method to the view model, otherwise reports the error. */
    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        // The negative button means the user declined biometrics, so the payment method still goes
        // to the view model and no error is shown.
        if (BiometricPrompt.ERROR_NEGATIVE_BUTTON == errorCode) {
            fragment.viewModel.selectPaymentMethod(paymentMethods)
        } else {
            fragment.showAuthError()
        }
    }

    /** Loads the saved card's key pair from the key store and submits the payment for the current order. */
    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        fragment.clearErrors()
        // Without an order id there is nothing to pay for, so the payment is aborted.
        val orderId = fragment.setupPayment().orderId
        if (orderId != null) {
            val viewModel = fragment.viewModel
            val id = fragment.reservationId
            val keyStoreHelper = viewModel.keyStoreHelper
            val cardIdentifier = paymentMethods.cardIdentifier!!
            // The key pair is stored under the card identifier. A missing key or certificate gives
            // null, and so does an UnrecoverableKeyException, so submission still goes ahead
            // without a key pair.
            val keyPair: KeyPair? = try {
                val privateKey = keyStoreHelper.keyStore.getKey(cardIdentifier, null) as PrivateKey?
                val certificate: Certificate? = keyStoreHelper.keyStore.getCertificate(cardIdentifier)
                val publicKey: PublicKey? = certificate?.publicKey
                if (privateKey != null && publicKey != null) KeyPair(publicKey, privateKey) else null
            } catch (e: UnrecoverableKeyException) {
                null
            }
            // The type comes from the Adyen payload; a missing payload or type throws here.
            val type = PaymentMethod.SERIALIZER.deserialize(JSONObject(paymentMethods.adyenPayload!!)).type!!
            // Runs in the view model's scope rather than the fragment's.
            viewModel.viewModelScope.launch {
                viewModel.submitPayment(paymentMethods, keyPair, type, orderId, id)
            }
        } else {
            fragment.abortPayment()
        }
    }
}
