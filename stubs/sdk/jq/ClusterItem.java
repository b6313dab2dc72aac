// Stand-in for the marker clustering library for the HUAWEI Map Kit (not served here): an item that has a place on the map.
package jq;

import com.huawei.hms.maps.model.LatLng;

public interface ClusterItem {
    LatLng getPosition();
}
