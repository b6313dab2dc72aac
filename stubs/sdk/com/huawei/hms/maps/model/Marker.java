// Stand-in for the Huawei Map Kit (not served here)
package com.huawei.hms.maps.model;

public class Marker {
    private LatLng position;
    private boolean removed;

    public Marker(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void remove() {
        removed = true;
    }
}
