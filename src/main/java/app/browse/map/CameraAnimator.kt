/*
 * Animates the map camera to the user's position, at the zoom getZoomForCircle gives for the
 * current circle. userLatLng must be set, since !! throws when it is null.
 */
package app.browse.map

import com.huawei.hms.maps.CameraUpdateFactory
import com.huawei.hms.maps.model.LatLng

/**
 * Action: animate camera to user location.
 */
internal class CameraAnimator(private val browseMap: BrowseMapHuawei) : () -> Unit {
    override fun invoke() {
        browseMap.map?.animateCamera(
            CameraUpdateFactory.newLatLngZoom(
                LatLng(browseMap.userLatLng!!.latitude, browseMap.userLatLng!!.longitude),
                browseMap.getZoomForCircle(browseMap.circle)
            )
        )
    }
}
