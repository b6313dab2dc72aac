package core

import com.app.tgtg.model.remote.payment.PaymentMethods

/** State the whole app shares while it runs: the payment that waits for a third party's answer. */
class AppModule {

    /** A payment handed to a third party (a bank or wallet app), to be resumed when it answers. */
    data class PendingPayment(
        val selectedPaymentMethods: PaymentMethods? = null,
        val returnUrl: String? = null,
        val isDonation: Boolean = false,
        val itemId: String? = null,
        val hasBeenRedirected: Boolean = false
    )

    private var pending = PendingPayment()

    /** The payment last handed to a third party; an empty one when there is none. */
    fun pendingPayment(): PendingPayment = pending

    fun setPendingPayment(payment: PendingPayment) {
        pending = payment
    }

    companion object {
        @JvmField
        val instance = AppModule()
    }
}
