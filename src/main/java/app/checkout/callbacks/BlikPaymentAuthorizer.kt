/*
 * Turns a filled-in BLIK component state into an authorization request when a view is clicked. The
 * fragment is prepared first, then the component's payment method is serialized to a string and
 * passed to authorize together with the selected payment type's name.
 */
package app.checkout.callbacks

import android.view.View
import com.adyen.checkout.components.GenericComponentState
import com.adyen.checkout.components.model.payments.request.BlikPaymentMethod
import com.adyen.checkout.components.model.payments.request.PaymentMethodDetails
import com.app.tgtg.model.remote.order.AuthorizationPayload

class BlikPaymentAuthorizer(
    val paymentFragment: EmbeddedPaymentFragment,
    val blikState: GenericComponentState<BlikPaymentMethod>
) : (View) -> Unit {

    override fun invoke(view: View) {
        paymentFragment.prepare()

        // Throws if the component state carries no payment method yet.
        val paymentMethodDetails = PaymentMethodDetails.SERIALIZER.serialize(blikState.data.paymentMethod!!).toString()
        // Throws unless the view model returns payment methods that include a payment type,
        // because of the non-null assertion after the safe call.
        val paymentMethod = paymentFragment.viewModel.paymentMethods()?.paymentType!!.name

        paymentFragment.authorize(
            AuthorizationPayload(
                paymentMethod = paymentMethod,
                authority = "adyenAuthorizationPayload",
                payload = paymentMethodDetails
            )
        )
    }
}
