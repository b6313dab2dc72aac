/*
 * Authorizes a card payment on click for the fragment imported as EmbeddedPaymentFragment under
 * the CheckoutFragment alias. It prepares the fragment and serializes the card state, then sends
 * the payment type's name and a store flag taken from the component rather than from any checkbox.
 */
package app.checkout.callbacks

import android.view.View
import app.checkout.callbacks.CheckoutFragment as EmbeddedPaymentFragment
import com.adyen.checkout.card.CardComponent
import com.adyen.checkout.card.CardComponentState
import com.adyen.checkout.components.model.payments.request.PaymentMethodDetails
import com.app.tgtg.model.remote.order.AuthorizationPayload

class CheckoutCardStoredAuthorizer(
    val paymentFragment: EmbeddedPaymentFragment,
    val cardState: CardComponentState,
    val cardComponent: CardComponent
) : (View) -> Unit {

    override fun invoke(view: View) {
        paymentFragment.prepare()

        val paymentMethodDetails = PaymentMethodDetails.SERIALIZER.serialize(cardState.data.paymentMethod!!).toString()
        val paymentMethod = paymentFragment.viewModel.paymentMethods()?.paymentType?.name
        // Reads the store choice from the card state itself, so no binding access is needed; a
        // card that is already stored always sends true.
        val storePaymentMethod = cardState.data.isStorePaymentMethodEnable || cardComponent.isStoredPaymentMethod

        paymentFragment.authorize(
            AuthorizationPayload(
                storeCard = storePaymentMethod,
                paymentMethod = paymentMethod,
                authority = "adyenAuthorizationPayload",
                payload = paymentMethodDetails
            )
        )
    }
}
