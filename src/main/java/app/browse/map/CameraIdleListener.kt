package app.browse.map

import com.huawei.hms.maps.HuaweiMap

/** When the camera stops, the map's items are grouped again for the new zoom. */
class CameraIdleListener(private val browseMap: BrowseMapHuawei) : HuaweiMap.OnCameraIdleListener {
    override fun onCameraIdle() {
        browseMap.clusterManager.c()
    }
}
