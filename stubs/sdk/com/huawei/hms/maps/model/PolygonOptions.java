// Stand-in for the HUAWEI Map Kit (not served here): how a polygon is drawn; holes are cut out of it.
package com.huawei.hms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolygonOptions {
    private final List<LatLng> points = new ArrayList<>();
    private final List<List<LatLng>> holes = new ArrayList<>();
    private int fillColor;
    private float strokeWidth = 10f;

    public PolygonOptions addAll(Iterable<LatLng> newPoints) {
        for (LatLng point : newPoints) points.add(point);
        return this;
    }

    public PolygonOptions addHole(Iterable<LatLng> hole) {
        List<LatLng> copy = new ArrayList<>();
        for (LatLng point : hole) copy.add(point);
        holes.add(copy);
        return this;
    }

    public PolygonOptions fillColor(int color) {
        this.fillColor = color;
        return this;
    }

    public PolygonOptions strokeWidth(float width) {
        this.strokeWidth = width;
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public List<List<LatLng>> getHoles() {
        return holes;
    }

    public int getFillColor() {
        return fillColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }
}
