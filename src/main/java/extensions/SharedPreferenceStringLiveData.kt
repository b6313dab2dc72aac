/*
 * Exposes one preference string as LiveData. While it is observed, it holds the stored value and
 * follows every write to its key; once unobserved, it stops listening.
 */
package extensions

import android.content.SharedPreferences
import androidx.lifecycle.LiveData

/** The string under [key] in [preferences]; observers get each new value as it is written. */
class SharedPreferenceStringLiveData(
    private val preferences: SharedPreferences,
    private val key: String,
    private val defaultValue: String
) : LiveData<String>() {

    private val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, changedKey ->
        if (changedKey == key) value = read()
    }

    /**
     * A missing entry reads as defaultValue, so value is never set to null.
     */
    private fun read(): String = preferences.getString(key, defaultValue) ?: defaultValue

    override fun onActive() {
        super.onActive()
        // Reading on each activation picks up writes made while no listener was registered.
        value = read()
        preferences.registerOnSharedPreferenceChangeListener(listener)
    }

    override fun onInactive() {
        preferences.unregisterOnSharedPreferenceChangeListener(listener)
        super.onInactive()
    }
}
