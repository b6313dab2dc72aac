package core

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import app.location.LocationException
import com.app.tgtg.model.remote.item.LatLngInfo
import settings.AppSettings2

/** The device's location, from Android's location service. */
class LocationManager(val context: Context) {

    private val service: android.location.LocationManager
        get() = context.getSystemService(Context.LOCATION_SERVICE) as android.location.LocationManager

    /** Whether the device's location service is switched on. */
    fun isLocationEnabled(): Boolean = LocationManagerCompat.isLocationEnabled(service)

    /** Whether the app may read the device's precise location. */
    fun hasLocationPermission(): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED

    /**
     * The last location the device knows, from any of its providers. Throws a permanent
     * [LocationException] without the location permission, and a passing one when no provider has
     * a location yet.
     */
    fun currentLocation(): LatLngInfo {
        if (!hasLocationPermission() &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
        ) {
            throw LocationException(true, "No location permission")
        }
        val location = service.getProviders(true).mapNotNull { service.getLastKnownLocation(it) }.maxByOrNull { it.time }
            ?: throw LocationException(false, "No location yet")
        return LatLngInfo(location.latitude, location.longitude)
    }

    /**
     * Where the user searches: the point picked on the map or in the location picker ("Selected
     * location"), else the newest last known position of the enabled providers; (0, 0) when there
     * is none.
     */
    suspend fun getUserLatLng(): LatLngInfo = if (AppSettings2.selectedLocation() == "Selected location") AppSettings2.getLatLng() else try {
        currentLocation()
    } catch (e: LocationException) {
        LatLngInfo(0.0, 0.0)
    }

    /** Asks for the location permission; the activity's permission callback gets the answer (request code 201). */
    fun requestLocation(activity: Activity) =
        ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 201)

    companion object {
        @Volatile
        private var instance: LocationManager? = null

        /** One shared manager for screens that are not injected. */
        @JvmStatic
        fun getInstance(context: Context): LocationManager =
            instance ?: synchronized(this) {
                instance ?: LocationManager(context.applicationContext).also { instance = it }
            }
    }
}
