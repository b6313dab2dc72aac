package app.checkout.callbacks

import com.app.tgtg.activities.checkout.fragments.EmbeddedCheckoutFragment

/** OK on the checkout's error popup: the buttons work again and the sheet returns to the checkout step. */
class OkAction(val fragment: EmbeddedCheckoutFragment) : () -> Unit {
    override fun invoke() {
        fragment.setBuyEnabled(true)
        fragment.setPaymentOtherEnabled(true)
        fragment.refresh(false)
    }
}
