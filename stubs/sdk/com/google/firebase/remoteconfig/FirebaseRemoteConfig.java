// Stand-in for Firebase Remote Config (not served here): it answers the defaults the app sets.
package com.google.firebase.remoteconfig;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private final Map<String, Object> defaults = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public void setDefaultsAsync(Map<String, Object> values) {
        defaults.putAll(values);
    }

    /** The default set for the key, or "" when none was set. */
    public String getString(String key) {
        Object value = defaults.get(key);
        return value == null ? "" : String.valueOf(value);
    }
}
