package app.checkout.callbacks

import app.ui.CvcBottomSheet
import com.app.tgtg.model.remote.payment.PaymentMethods
import com.braintreepayments.api.Card
import com.braintreepayments.api.CardClient

/**
 * Bottom sheet callback for collecting card CVC and resuming tokenization.
 *
 * @property fragment The fragment that receives the result.
 * @property paymentMethods The saved payment method the CVC belongs to.
 */
class CvcEntryCallback(
  val fragment: CheckoutFragment,
  val paymentMethods: PaymentMethods
) : CvcBottomSheet.CvcListener {

  /** Handles cancelled CVC entry. */
  override fun onCancel() {
    // Nothing is tokenized, so no loading is left showing.
    fragment.hideLoading()
  }

  /** Creates a tokenization request with the provided CVC and proceeds. */
  override fun onPay(cvc: String) {
    // The card carries only the CVC. CardNonceCallback gets the saved payment method to continue
    // with the result.
    val card = Card()
    card.cvv = cvc
    // A new CardClient is made for each CVC submission and kept on the fragment.
    fragment.cardClient = CardClient(fragment.brainTreeClient)
    fragment.cardClient!!.tokenize(card, CardNonceCallback(paymentMethods, fragment))
  }
}
