/*
 * Darkens the whole map except a circle around the user. Missing radius and location values are
 * filled in first. A world-covering polygon is then built with a circular hole of radiusKm,
 * swapped in for the previous polygon, and the same radius is passed to the overlay. All state
 * read and written here belongs to the BrowseMapHuawei passed in.
 */
package app.browse.map

import android.content.Context
import com.app.tgtg.R
import com.huawei.hms.maps.model.LatLng
import com.huawei.hms.maps.model.PolygonOptions
import androidx.core.content.ContextCompat as ContextColors
import java.util.ArrayList

/**
 * Updates the mask polygon shown on the map.
 */
class BrowseMapHuaweiPolygonUpdate(private val browseMap: BrowseMapHuawei) {

    /**
     * Requires mapView to be set, since the !! below throws otherwise. Radius and location are
     * only fetched when null, so values set earlier are kept.
     */
    suspend fun update() = with(browseMap) {
        if (radiusKm == null) {
            radiusKm = getDefaultRadius()
        }
        if (userLatLng == null) {
            userLatLng = fetchUserLocation()?.getLatLngHuawei()
        }
        val host = mapView!!
        val mapLatLng = userLatLng
        // The hole uses the full radius, so 8.045 stays 8.045.
        val radius2 = radiusKm!!

        // With no location, polygonOptions becomes null and the block at the end leaves the
        // current polygon in place.
        polygonOptions = if (mapLatLng == null) null else {
            // The outer ring walks the world's edge, kept 0.01 degree inside the poles and the
            // ±180 meridian.
            val offset = 0.01f
            PolygonOptions()
                    .fillColor(ContextColors.getColor(host.context as Context, R.color.translucent_black_browse))
                    .addAll(
                            listOf(
                                    LatLng((90 - offset).toDouble(), (-180 + offset).toDouble()),
                                    LatLng(0.0, (-180 + offset).toDouble()),
                                    LatLng((-90 + offset).toDouble(), (-180 + offset).toDouble()),
                                    LatLng((-90 + offset).toDouble(), 0.0),
                                    LatLng((-90 + offset).toDouble(), (180 - offset).toDouble()),
                                    LatLng(0.0, (180 - offset).toDouble()),
                                    LatLng((90 - offset).toDouble(), (180 - offset).toDouble()),
                                    LatLng((90 - offset).toDouble(), 0.0),
                                    LatLng((90 - offset).toDouble(), (-180 + offset).toDouble())
                            )
                    )
                    .addHole(
                            ArrayList<LatLng>().apply {
                                val points = 50
                                // 6371 km: the Earth's radius
                                val baseLatDegree = Math.toDegrees(radius2 / 6371.0)
                                // A degree of longitude shrinks with latitude, so the offset is
                                // divided by cos(latitude). For 10 km, 10/6371 rad is about
                                // 0.0899°, and at latitude 60° the longitude offset doubles to
                                // about 0.1799°.
                                val baseLonDegree = baseLatDegree /
                                        Math.cos(Math.toRadians(mapLatLng.latitude))
                                for (i in 0 until points) {
                                    // The 50 steps are 2π/50 ≈ 0.1257 rad (7.2°) apart. Sine
                                    // drives latitude and cosine longitude, so i = 0 lies due east
                                    // and the points go counter-clockwise.
                                    val angle = 2.0 * Math.PI / points * i
                                    val latDegree = baseLatDegree * Math.sin(angle)
                                    val lonDegree = baseLonDegree * Math.cos(angle)
                                    val point = LatLng(
                                            mapLatLng.latitude + latDegree,
                                            mapLatLng.longitude + lonDegree
                                    )
                                    add(point)
                                }
                            }
                    )
                    .strokeWidth(0f)
        }

        val options = polygonOptions
        if (options != null) {
            // The new polygon is added before the old one is removed. If map is null, the old one
            // is still removed and polygon becomes null.
            val newPolygon = map?.addPolygon(options)
            polygon?.remove()
            polygon = newPolygon
        }
        // The overlay gets the unrounded radius, like the hole.
        overlay?.setRadius(radiusKm!!)
    }
}
