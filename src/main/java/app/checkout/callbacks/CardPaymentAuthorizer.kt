/*
 * Sends a card payment for authorization when a view is clicked. The fragment is prepared first,
 * then the serialized card details, the selected payment type's name and the save-card choice go
 * to authorize in one payload.
 */
package app.checkout.callbacks

import android.view.View
import com.adyen.checkout.components.GenericComponentState
import com.adyen.checkout.components.model.payments.request.CardPaymentMethod
import com.adyen.checkout.components.model.payments.request.PaymentMethodDetails
import com.app.tgtg.model.remote.order.AuthorizationPayload

class CardPaymentAuthorizer(
    val paymentFragment: EmbeddedPaymentFragment,
    val cardState: GenericComponentState<CardPaymentMethod>
) : (View) -> Unit {

    override fun invoke(view: View) {
        paymentFragment.prepare()

        val paymentMethodDetails = PaymentMethodDetails.SERIALIZER.serialize(cardState.data.paymentMethod!!).toString()
        // Unlike the BLIK path, a missing payment type is not an error here: paymentMethod is
        // simply sent as null.
        val paymentMethod = paymentFragment.viewModel.paymentMethods()?.paymentType?.name
        // Requires the fragment's binding to exist; the save-card checkbox alone decides
        // storeCard.
        val storePaymentMethod = paymentFragment.binding!!.saveCardCheckbox.isChecked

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
