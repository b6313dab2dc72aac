package app.payment

import android.app.Activity
import androidx.fragment.app.Fragment
import com.adyen.checkout.components.model.payments.Amount
import com.adyen.checkout.googlepay.GooglePayConfiguration

/** Builds the configurations of the payment provider's components for a screen. */
class PaymentComponentFactory(val activity: Activity, val fragment: Fragment) {

    /** Google Pay for the amount; with existingPaymentMethodRequired only a user with a card set up is offered it. */
    fun createGooglePayConfiguration(amount: Amount, existingPaymentMethodRequired: Boolean): GooglePayConfiguration =
        GooglePayConfiguration.Builder(activity, CLIENT_KEY)
            .setAmount(amount)
            .setExistingPaymentMethodRequired(existingPaymentMethodRequired)
            .build()

    companion object {
        /** The payment provider's client key of this build. */
        const val CLIENT_KEY = ""
    }
}
