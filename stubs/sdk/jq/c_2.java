// Stand-in for the marker clustering library for the HUAWEI Map Kit (not served here): the cluster manager. It groups the items that lie within 100 px of each other at the
// camera's zoom and lets the renderer e draw the groups; marker taps go to the cluster listener k
// or the item listener j. d() sets the renderer, b() clears the items, a() adds items, c() groups
// and draws again.
package jq;

import android.content.Context;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.Marker;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class c_2<T extends ClusterItem> implements HuaweiMap.OnMarkerClickListener {
    /** Told when a group marker is tapped; k() returns whether the tap was handled. */
    public interface c_3<T extends ClusterItem> {
        boolean k(a_2<T> cluster);
    }

    /** Told when the marker of a single item is tapped. */
    public interface OnClusterItemClickListener<T extends ClusterItem> {
        boolean onClusterItemClick(T item);
    }

    private static final double CELL_PX = 100.0;

    private final HuaweiMap map;
    private final List<T> items = new ArrayList<>();
    public lq.b_2<T> e;
    public c_3<T> k;
    public OnClusterItemClickListener<T> j;

    public c_2(Context context, HuaweiMap map) {
        this.map = map;
        this.e = new lq.b_2<>(context, map, this);
    }

    public void d(lq.b_2<T> renderer) {
        e = renderer;
    }

    public void b() {
        items.clear();
    }

    public void a(Collection<T> newItems) {
        items.addAll(newItems);
    }

    public void c() {
        double size = 256.0 * Math.pow(2.0, map.getCameraPosition().zoom);
        Map<Long, a_2<T>> cells = new LinkedHashMap<>();
        for (T item : items) {
            LatLng position = item.getPosition();
            double x = (position.longitude + 180.0) / 360.0 * size;
            double sin = Math.sin(Math.toRadians(Math.max(-85.0, Math.min(85.0, position.latitude))));
            double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
            long key = ((long) Math.floor(x / CELL_PX) << 32) ^ (long) Math.floor(y / CELL_PX);
            a_2<T> cluster = cells.get(key);
            if (cluster == null) {
                cluster = new a_2<>(position);
                cells.put(key, cluster);
            }
            cluster.add(item);
        }
        e.render(cells.values());
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        a_2<T> cluster = e.clusterOf(marker);
        if (cluster != null) return k != null && k.k(cluster);
        T item = e.itemOf(marker);
        if (item != null) return j != null && j.onClusterItemClick(item);
        return false;
    }
}
