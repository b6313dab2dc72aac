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

    /** Writes a value of one user: the key is the user's id followed by [key]. */
    @JvmStatic
    fun putUserString(userId: String?, key: String, editor: SharedPreferences.Editor, value: String?) {
        editor.putString(userId + key, value).apply()
    }
}
