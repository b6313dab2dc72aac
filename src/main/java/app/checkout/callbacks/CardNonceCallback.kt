package app.checkout.callbacks

import com.app.tgtg.model.remote.order.AuthorizationPayload
import com.app.tgtg.model.remote.payment.PaymentMethods
import com.braintreepayments.api.CardNonce
import com.braintreepayments.api.w_2

/** The saved card's security code was tokenized: its nonce pays with that card, or the sheet shows the error. */
class CardNonceCallback(private val paymentMethods: PaymentMethods, private val fragment: CheckoutFragment) : w_2 {
    override fun b(cardNonce: CardNonce?, error: Exception?) {
        if (cardNonce == null) return fragment.showError()
        fragment.prepare()
        fragment.authorize(AuthorizationPayload(
            paymentMethod = paymentMethods.paymentType?.name,
            authority = "braintreeAuthorizationPayload",
            nonce = cardNonce.a
        ))
    }
}
