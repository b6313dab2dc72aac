// Stand-in for the HUAWEI Map Kit (not served here): a polygon on the map.
package com.huawei.hms.maps.model;

import java.util.List;

public final class Polygon {
    private final List<Polygon> owner;
    private final PolygonOptions options;

    public Polygon(List<Polygon> owner, PolygonOptions options) {
        this.owner = owner;
        this.options = options;
    }

    public List<LatLng> getPoints() {
        return options.getPoints();
    }

    public List<List<LatLng>> getHoles() {
        return options.getHoles();
    }

    public void remove() {
        owner.remove(this);
    }
}
