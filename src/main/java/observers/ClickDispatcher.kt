package observers

import androidx.lifecycle.Observer
import com.app.tgtg.activities.checkout.fragments.EmbeddedCheckoutFragment

/**
 * Observer for screen events; kind picks the screen and what happens. Kind 1: the checkout sheet
 * reserved an order and pays it with the default method (true), the picked method, or lets the user
 * pick one on the payment options step.
 */
class ClickDispatcher(val target: Any, val kind: Int) : Observer<Boolean> {
    override fun onChanged(useDefaultPaymentMethod: Boolean) {
        when (kind) {
            1 -> {
                val fragment = target as EmbeddedCheckoutFragment
                fragment.orderCreatedAt = System.currentTimeMillis()
                val method = if (useDefaultPaymentMethod) fragment.viewModel.defaultPaymentMethod else fragment.viewModel.paymentMethod
                if (method != null) {
                    fragment.openPaymentFragment(method)
                } else {
                    fragment.loadingDialog?.dismissLoader()
                    fragment.goToStep(2)
                }
            }
        }
    }
}
