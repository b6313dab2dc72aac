package app.config

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/** The app's remote configuration: experiment switches read by key from the remote config store. */
class RemoteConfig {
    companion object {
        @JvmField
        val instance = RemoteConfig()

        @JvmField
        val store: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
    }
}
