package app.main

/**
 * Registers the push token only when it differs from the stored one. Any exception is swallowed.
 */
suspend fun MainPresenter.checkPushToken() {
    try {
        // With no token there is nothing to register.
        val token = dataRepository.getPushToken() ?: return
        // nothing to do when this token is already stored
        if (token == preferences.storedPushToken() && preferences.storedPushToken().isNotEmpty()) {
            return
        }
        val res = dataRepository.registerPushToken(token)
        // The token is stored only when res.isSuccessful is true. Otherwise it stays unstored, so the next
        // run tries to register it again.
        if (res.isSuccessful) {
            preferences.storePushToken(token)
        }
    } catch (ignore: Exception) {
    }
}
