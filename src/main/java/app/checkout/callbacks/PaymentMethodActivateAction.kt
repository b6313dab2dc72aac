/*
 * Takes a tapped payment method further only when its card status is active: it becomes the view
 * model's active method, a selection event is logged, then the selected quantity is checked
 * against the view model's quantity. If the selection is larger, a toast shows and buying is
 * re-enabled; otherwise the buy button is disabled, loading shows and the payment fragment opens.
 */
package app.checkout.callbacks

import android.widget.Toast
import analytics.Analytics
import analytics.EventAction
import com.app.tgtg.R
import com.app.tgtg.activities.checkout.fragments.EmbeddedCheckoutFragment
import com.app.tgtg.model.remote.payment.CardStatus
import com.app.tgtg.model.remote.payment.PaymentMethodWrapper

/**
 * Activates an active payment method and opens the payment fragment.
 *
 * @property fragment The embedded checkout fragment.
 */
class PaymentMethodActivateAction(
    val fragment: EmbeddedCheckoutFragment
) : (PaymentMethodWrapper) -> Unit {

    /** Sets selection, logs analytics, validates quantity, and opens payment. */
    override fun invoke(paymentMethodWrapper: PaymentMethodWrapper) {
        // A missing or non-active method returns silently, with nothing set or logged.
        paymentMethodWrapper.paymentMethods?.takeIf { it.cardStatus == CardStatus.ACTIVE }?.let { paymentMethod ->
            fragment.viewModel.setActivePaymentMethod(paymentMethodWrapper.paymentMethods)
            Analytics.logEventWithProperties(
                EventAction.ACTION_PAYMENT_METHOD_SELECTED_FROM_LIST,
                mapOf(
                    "Payment_Method" to paymentMethod.paymentType?.name,
                    "Order_Id" to fragment.viewModel.orderId,
                    "Payment_Provider" to paymentMethod.paymentProvider,
                    "Saved_Payment_Method" to paymentMethod.providerType?.let {
                        // Null when providerType is null, and true only for this exact string.
                        it == "adyenSavedPaymentMethod"
                    }
                )
            )
            val paymentMethods = paymentMethodWrapper.paymentMethods
            // For example, selecting 3 against a view model quantity of 2 shows the toast with 2
            // filled in and opens nothing.
            if (fragment.getSelectedQuantity() > fragment.viewModel.getQuantity()) {
                Toast.makeText(
                    fragment.requireContext(),
                    String.format(
                        fragment.resources.getString(R.string.checkout_view_toast_voucher_not_applicable_for_quantity),
                        fragment.viewModel.getQuantity().toString()
                    ),
                    Toast.LENGTH_LONG
                ).show()
                fragment.setBuyEnabled(true)
            } else {
                fragment.binding!!.btnBuy.isEnabled = false
                fragment.showLoading()
                fragment.openPaymentFragment(paymentMethods)
            }
        }
    }
}
