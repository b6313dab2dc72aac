package app.browse.map

import com.app.tgtg.model.remote.item.LatLngInfo
import com.huawei.hms.maps.model.LatLng

/** The point as the Huawei map takes it. */
fun LatLngInfo.getLatLngHuawei(): LatLng = LatLng(latitude, longitude)
