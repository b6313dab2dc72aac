package app.checkout.callbacks

import androidx.lifecycle.viewModelScope
import com.app.tgtg.activities.checkout.fragments.EmbeddedCheckoutFragment
import com.app.tgtg.model.remote.payment.PaymentMethodWrapper
import kotlinx.coroutines.launch

/**
 * Selects a payment method from the list and initializes payment flow as needed.
 *
 * @property fragment The fragment handling payment selection.
 */
class PaymentMethodSelectAction(
    val fragment: EmbeddedCheckoutFragment
) : (PaymentMethodWrapper) -> Unit {

    /** Starts the view model's payment initialization when the wrapper holds a payment method. */
    override fun invoke(paymentMethodWrapper: PaymentMethodWrapper) {
        // Wrappers without payment methods are ignored.
        paymentMethodWrapper.paymentMethods?.let { paymentMethod ->
            fragment.viewModel.run {
                // The wrapper's position in the adapter, or -1 if it is not there, is passed to
                // initializePayment.
                val index = fragment.paymentAdapter!!.items.indexOf(paymentMethodWrapper)
                // Initialization is suspending, so it is launched in the view model's scope.
                viewModelScope.launch {
                    initializePayment(paymentMethod, index)
                }
            }
        }
    }
}
