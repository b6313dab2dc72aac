package extensions

import android.content.SharedPreferences
import androidx.lifecycle.LiveData

/**
 * The double under [key] in [preferences], stored as the raw bits of the double in a long;
 * observers get each new value as it is written.
 */
class SharedPreferenceDoubleLiveData(
    private val preferences: SharedPreferences,
    private val key: String,
    private val defaultBits: Long
) : LiveData<Double>() {

    private val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, changedKey ->
        if (changedKey == key) value = read()
    }

    private fun read(): Double = Double.fromBits(preferences.getLong(key, defaultBits))

    override fun onActive() {
        super.onActive()
        value = read()
        preferences.registerOnSharedPreferenceChangeListener(listener)
    }

    override fun onInactive() {
        preferences.unregisterOnSharedPreferenceChangeListener(listener)
        super.onInactive()
    }
}
