/*
 * Authorizes a card payment from the checkout card component on click. It prepares the fragment,
 * serializes the card state and sends it with the payment type's name and a store flag that
 * combines the user's checkbox with the component's stored-card status.
 */
package app.checkout.callbacks

import android.view.View
import com.adyen.checkout.card.CardComponent
import com.adyen.checkout.card.CardComponentState
import com.adyen.checkout.components.model.payments.request.PaymentMethodDetails
import com.app.tgtg.model.remote.order.AuthorizationPayload

class CheckoutCardAuthorizer(
    val paymentFragment: EmbeddedPaymentFragment,
    val cardState: CardComponentState,
    val cardComponent: CardComponent
) : (View) -> Unit {

    override fun invoke(view: View) {
        paymentFragment.prepare()

        val paymentMethodDetails = PaymentMethodDetails.SERIALIZER.serialize(cardState.data.paymentMethod!!).toString()
        val paymentMethod = paymentFragment.viewModel.paymentMethods()?.paymentType?.name
        // The flag is true if either side is true: for example, a stored card with the box
        // unticked still sends storeCard = true. Needs a non-null binding.
        val storePaymentMethod = paymentFragment.binding!!.saveCardCheckbox.isChecked || cardComponent.isStoredPaymentMethod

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
