package checkout

import app.checkout.callbacks.CheckoutFragment
import com.braintreepayments.api.ThreeDSecureResult

/** Takes the outcome of a card's 3-D Secure check to the payment sheet that asked for it. */
class CheckoutThreeDSecureCallback(private val fragment: CheckoutFragment) {
    /** [result] when the card passed, otherwise [error]. */
    fun a(result: ThreeDSecureResult?, error: Exception?) {
        fragment.onThreeDSecureResult(result, error)
    }
}
