// Stand-in for Firebase Remote Config (not served here): nothing in the app sets defaults or fetches, so every key answers "".
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /** The value of the key: "" when neither a default nor a fetched value is set, as here. */
    public String getString(String key) {
        return "";
    }
}
