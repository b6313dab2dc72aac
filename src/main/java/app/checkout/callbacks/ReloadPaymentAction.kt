package app.checkout.callbacks

class ReloadPaymentAction(val paymentFragment: EmbeddedPaymentFragment, val paymentMethodId: String) : () -> Unit {

    override fun invoke() {
        // The view model is reset before the same method id is tried again.
        paymentFragment.paymentViewModel.reset()
        paymentFragment.proceedWith(paymentMethodId)
    }
}
