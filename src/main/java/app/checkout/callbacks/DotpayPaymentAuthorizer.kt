/*
 * Builds a Dotpay authorization request on click. It prepares the fragment, serializes the
 * component's payment method into a string and hands it, with the selected payment type's name, to
 * the fragment's authorize call.
 */
package app.checkout.callbacks

import android.view.View
import com.adyen.checkout.components.GenericComponentState
import com.adyen.checkout.components.model.payments.request.DotpayPaymentMethod
import com.adyen.checkout.components.model.payments.request.PaymentMethodDetails
import com.app.tgtg.model.remote.order.AuthorizationPayload

class DotpayPaymentAuthorizer(
    val paymentFragment: EmbeddedPaymentFragment,
    val dotpayState: GenericComponentState<DotpayPaymentMethod>
) : (View) -> Unit {

    override fun invoke(view: View) {
        paymentFragment.prepare()

        // Throws if the Dotpay state has no payment method yet.
        val paymentMethodDetails = PaymentMethodDetails.SERIALIZER.serialize(dotpayState.data.paymentMethod!!).toString()
        // Throws when the view model has no payment methods or no payment type, so a type must be
        // selected before this listener fires.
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
