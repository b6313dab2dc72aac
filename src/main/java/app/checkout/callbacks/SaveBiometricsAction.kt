/*
 * Records that a card is stored without biometric protection, then continues the payment. The card
 * id is appended to the comma-separated list of saved card ids in secure storage for the current
 * user. When the view model has no biometric data, a failure event is sent instead, but
 * proceedWith still runs.
 */
package app.checkout.callbacks

import app.checkout.adyen.FailThrown
import session.UserSession
import settings.AppSettings2 as AppSettings
import storage.SecureStorage

class SaveBiometricsAction(val paymentFragment: EmbeddedPaymentFragment, val paymentMethodId: String) : () -> Unit {

    override fun invoke() {
        val model = paymentFragment.paymentViewModel
        val bioData = model.biometrics
        if (bioData == null) {
            model.failureEvents().send(FailThrown(Exception("BioData is null")))
        } else {
            // Throws if biometric data exists but has no saved payment method identifier.
            val savedPaymentMethodIdentifier = bioData.savedPaymentMethodIdentifier!!
            val userId = UserSession.instance.currentUser().userId

            // Append the card to the comma separated list of cards stored without biometrics
            val oldValue = AppSettings.savedCardIds()
            // For example, old ids [a, b] and identifier c give "a,b,c"; an empty list gives just
            // "c".
            val newValue = if (oldValue.isNotEmpty()) oldValue.joinToString(",") + "," + savedPaymentMethodIdentifier else savedPaymentMethodIdentifier

            SecureStorage.put(
                userId,
                "_storeCardNoBio",
                AppSettings.sharedPreferences().edit(),
                newValue
            )
        }
        // Runs on both branches, including after a failure event.
        paymentFragment.proceedWith(paymentMethodId)
    }
}
