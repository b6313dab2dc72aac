package prefs

import android.content.SharedPreferences

/** Writes single preference values. */
object PrefsHelper {
    @JvmStatic
    fun putBoolean(preferences: SharedPreferences, key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    /** Writes one string value. */
    @JvmStatic
    fun putString(preferences: SharedPreferences, key: String, value: String?) {
        preferences.edit().putString(key, value).apply()
    }
}
