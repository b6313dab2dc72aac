package app.checkout.callbacks

import android.view.View
import com.braintreepayments.api.Card
import com.braintreepayments.api.CardClient
import com.braintreepayments.cardform.view.CardForm

/**
 * Submits the entered card data to Braintree for tokenization.
 *
 * @property fragment Fragment invoking the submission.
 * @property cardForm The card form view containing user inputs.
 */
class CardFormSubmitAction(
  val fragment: CheckoutFragment,
  val cardForm: CardForm
) : (View) -> Unit {

  /** Builds a [Card] and triggers tokenization. */
  override fun invoke(view: View) {
    fragment.clearErrors()
    val card = Card()
    card.number = cardForm.cardNumber
    // Month and year are joined with a slash, e.g. month 4 and year 27 give "4/27".
    card.setExpirationDate("${cardForm.expirationMonth}/${cardForm.expirationYear}")
    card.cvv = cardForm.cvv
    // A new CardClient is made on each submit and kept on the fragment; ThreeDSecureHandler
    // receives the tokenize result.
    fragment.cardClient = CardClient(fragment.brainTreeClient)
    fragment.cardClient!!.tokenize(card, ThreeDSecureHandler(fragment))
  }
}
