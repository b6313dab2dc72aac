package core

import androidx.core.location.LocationManagerCompat
import android.content.Context

/** The device's location, from Android's location service. */
class LocationManager(val context: Context) {
    /** Whether the device's location service is switched on. */
    fun isLocationEnabled(): Boolean {
        val service = context.getSystemService(Context.LOCATION_SERVICE) as android.location.LocationManager?
        return service != null && LocationManagerCompat.isLocationEnabled(service)
    }
}
