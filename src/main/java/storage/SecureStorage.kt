package storage

import android.content.SharedPreferences

/** Per-user values: each is kept under the user's id followed by its key. */
object SecureStorage {
    fun put(userId: String?, key: String, editor: SharedPreferences.Editor, value: String) {
        editor.putString(userId + key, value).apply()
    }
}
