// Stand-in for the Google Maps SDK of Play services (not served here): makes camera moves.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private static final float MAX_ZOOM = 20f;

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLng(LatLng target) {
        return new CameraUpdate((current, w, h) -> new CameraPosition(target, current.zoom, current.tilt, current.bearing));
    }

    /** Fits the bounds into the map view, less padding on every side. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate((current, w, h) -> fit(bounds, w, h, padding, current));
    }

    private static CameraPosition fit(LatLngBounds bounds, int width, int height, int padding, CameraPosition current) {
        double west = mercatorX(bounds.southwest.longitude);
        double east = mercatorX(bounds.northeast.longitude);
        double north = mercatorY(bounds.northeast.latitude);
        double south = mercatorY(bounds.southwest.latitude);
        double spanX = Math.max(east - west, 1e-9);
        double spanY = Math.max(south - north, 1e-9);
        // Before layout, the 1-pixel floor still yields a camera here, while Google Maps refuses
        // this move until the map has a size.
        double usableW = Math.max(width - 2 * padding, 1);
        double usableH = Math.max(height - 2 * padding, 1);
        double zoomX = Math.log(usableW / (256.0 * spanX)) / Math.log(2);
        double zoomY = Math.log(usableH / (256.0 * spanY)) / Math.log(2);
        float zoom = (float) Math.max(0, Math.min(MAX_ZOOM, Math.min(zoomX, zoomY)));
        LatLng center = new LatLng(latitudeOf((north + south) / 2), longitudeOf((west + east) / 2));
        // Current tilt and bearing are kept here, while Google Maps gives this move a tilt and
        // bearing of 0.
        return new CameraPosition(center, zoom, current.tilt, current.bearing);
    }

    private static double mercatorX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private static double longitudeOf(double x) {
        return x * 360.0 - 180.0;
    }

    private static double latitudeOf(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI - 2.0 * Math.PI * y)));
    }
}
