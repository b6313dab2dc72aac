package core

import android.content.Context
import androidx.core.location.LocationManagerCompat

/** The device's location, from Android's location service. */
class LocationManager(val context: Context) {
    /** Whether the device's location service is switched on. */
    fun isLocationEnabled(): Boolean {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as android.location.LocationManager
        return LocationManagerCompat.isLocationEnabled(manager)
    }
}
