package core

import android.Manifest
import androidx.core.location.LocationManagerCompat
import android.content.Context
import android.content.pm.PackageManager
import app.location.LocationException
import com.app.tgtg.model.remote.item.LatLngInfo

/** The device's location, from Android's location service. */
class LocationManager(val context: Context) {

    /**
     * The last location the device knows, from any of its providers. Throws a permanent
     * [LocationException] without the location permission, and a passing one when no provider has
     * a location yet.
     */
    fun currentLocation(): LatLngInfo {
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
            context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
        ) {
            throw LocationException(true, "No location permission")
        }
        val service = context.getSystemService(Context.LOCATION_SERVICE) as android.location.LocationManager
        val location = service.getProviders(true).asSequence()
            .mapNotNull { service.getLastKnownLocation(it) }
            .maxByOrNull { it.time }
            ?: throw LocationException(false, "No location yet")
        return LatLngInfo(location.latitude, location.longitude)
    }

    /** The one manager of the app, built on first use from [context]'s application. */
    companion object {
        @Volatile
        private var instance: LocationManager? = null

        @JvmStatic
        fun getInstance(context: Context): LocationManager =
            instance ?: synchronized(this) {
                instance ?: LocationManager(context.applicationContext).also { instance = it }
            }
    }
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat

/** The device's location, from Android's location service. */
class LocationManager(val context: Context) {
    /** Whether the device's location service is switched on. */
    fun isLocationEnabled(): Boolean {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as android.location.LocationManager
        return LocationManagerCompat.isLocationEnabled(manager)
    }

    /** Whether the app may read the device's precise location. */
    fun hasLocationPermission(): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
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
    /** Whether the device's location service is switched on. */
    fun isLocationEnabled(): Boolean {
        val service = context.getSystemService(Context.LOCATION_SERVICE) as android.location.LocationManager?
        return service != null && LocationManagerCompat.isLocationEnabled(service)
    }
}
