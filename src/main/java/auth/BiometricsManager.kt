package auth

import session.UserSession
import settings.AppSettings2

/** The cards kept behind a biometric prompt on this device. */
class BiometricsManager {

    /** Forgets that the card was kept behind a biometric prompt. */
    fun removeCard(cardIdentifier: String) {
        val key = UserSession.instance.currentUser.userId + "_biometricCards"
        val cards = AppSettings2.settings.getStringSet(key, emptySet())!!.toMutableSet()
        cards.remove(cardIdentifier)
        AppSettings2.settings.edit().putStringSet(key, cards).apply()
    }
}
