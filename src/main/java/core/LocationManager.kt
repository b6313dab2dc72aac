package core

import android.content.Context
import com.app.tgtg.model.remote.item.LatLngInfo

/** The device's location, from Android's location service. */
class LocationManager(val context: Context) {

    /**
     * The newest last known position of the enabled providers; (0, 0) when there is none. Throws
     * SecurityException without the location permission.
     */
    suspend fun getUserLatLng(): LatLngInfo {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as android.location.LocationManager
        val location = manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
        return if (location == null) LatLngInfo(0.0, 0.0) else LatLngInfo(location.latitude, location.longitude)
    }

    companion object {
        private var instance: LocationManager? = null

        /** One shared manager for screens that are not injected. */
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): LocationManager =
            instance ?: LocationManager(context.applicationContext).also { instance = it }
    }
}
