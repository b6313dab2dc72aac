package app.payment

import java.security.KeyStore

/** The device's Android key store, where saved cards' biometric keys are kept under the card identifier. */
class KeyStoreHelper {
    val keyStore: KeyStore by lazy { KeyStore.getInstance("AndroidKeyStore").apply { load(null) } }
}
