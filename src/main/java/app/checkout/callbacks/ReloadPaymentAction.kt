package app.checkout.callbacks

import session.UserSession
import settings.AppSettings2 as AppSettings
import storage.SecureStorage

class ReloadPaymentAction(val paymentFragment: EmbeddedPaymentFragment, val paymentMethodId: String) : () -> Unit {

    override fun invoke() {
        // Yes keeps the card behind biometrics: it leaves the cards kept without, where the popup's
        // dismiss listener (SaveBiometricsAction, run first) put it.
        SecureStorage.put(UserSession.instance.currentUser().userId, "_storeCardNoBio", AppSettings.sharedPreferences().edit(),
            (AppSettings.savedCardIds() - paymentMethodId).joinToString(","))
        // The view model is reset before the same method id is tried again.
        paymentFragment.paymentViewModel.reset()
        paymentFragment.proceedWith(paymentMethodId)
    }
}
