// Stand-in for the Huawei Map Kit's map (not served here): it keeps its camera and markers
package com.huawei.hms.maps;

import com.huawei.hms.maps.model.CameraPosition;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

public class HuaweiMap {
    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 1f);
    private final List<Marker> markers = new ArrayList<>();

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void clear() {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
    }
}
