package managers

import android.content.Context
import com.huawei.hms.maps.model.LatLng

/** Where the user last looked on the map, and the name of the user's own location. */
class LocationStore private constructor(val context: Context) {
    var lastCameraTarget: LatLng? = null
    var yourLocation: String? = null

    /** The map zoom of the location the user last picked. */
    var zoomLevel: Float = 0f

    companion object {
        private var instance: LocationStore? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): LocationStore =
            instance ?: LocationStore(context.applicationContext).also { instance = it }
    }
}
