// Stand-in for the marker clustering library for the HUAWEI Map Kit (not served here): the default renderer. Groups that o() accepts get one round marker coloured k(size) with
// their count; the other items get a marker each, after m() set its options, and n() hears of it.
// d() and h() set the listeners for group and item taps.
package lq;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.model.BitmapDescriptorFactory;
import com.huawei.hms.maps.model.Marker;
import com.huawei.hms.maps.model.MarkerOptions;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import jq.ClusterItem;
import jq.a_2;
import jq.c_2;

public class b_2<T extends ClusterItem> {
    private final Context context;
    private final HuaweiMap map;
    private final c_2<T> manager;
    private final List<Marker> drawn = new ArrayList<>();
    private final Map<Marker, a_2<T>> clusterMarkers = new HashMap<>();
    private final Map<Marker, T> itemMarkers = new HashMap<>();

    public b_2(Context context, HuaweiMap map, c_2<T> manager) {
        this.context = context;
        this.map = map;
        this.manager = manager;
    }

    /** Sets the options of an item's marker before it is drawn. */
    public void m(T item, MarkerOptions options) {
    }

    /** Hears of the marker drawn for an item. */
    public void n(T item, Marker marker) {
    }

    /** Whether a group is drawn as one marker. */
    public boolean o(a_2<T> cluster) {
        return cluster.a() > 4;
    }

    /** The colour of a group marker for a group of the given size. */
    public int k(int clusterSize) {
        return Color.rgb(0, 153, 204);
    }

    public void d(c_2.c_3<T> listener) {
        manager.k = listener;
    }

    public void h(c_2.OnClusterItemClickListener<T> listener) {
        manager.j = listener;
    }

    public void render(Collection<a_2<T>> clusters) {
        for (Marker marker : drawn) marker.remove();
        drawn.clear();
        clusterMarkers.clear();
        itemMarkers.clear();
        for (a_2<T> cluster : clusters) {
            if (o(cluster)) {
                Marker marker = map.addMarker(new MarkerOptions().position(cluster.b())
                        .icon(BitmapDescriptorFactory.fromBitmap(clusterIcon(cluster.a()))));
                drawn.add(marker);
                clusterMarkers.put(marker, cluster);
            } else {
                for (T item : cluster.c()) {
                    MarkerOptions options = new MarkerOptions().position(item.getPosition());
                    m(item, options);
                    Marker marker = map.addMarker(options);
                    drawn.add(marker);
                    itemMarkers.put(marker, item);
                    n(item, marker);
                }
            }
        }
    }

    public a_2<T> clusterOf(Marker marker) {
        return clusterMarkers.get(marker);
    }

    public T itemOf(Marker marker) {
        return itemMarkers.get(marker);
    }

    private Bitmap clusterIcon(int size) {
        int px = (int) (40 * context.getResources().getDisplayMetrics().density);
        Bitmap bitmap = Bitmap.createBitmap(px, px, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(k(size));
        canvas.drawCircle(px / 2f, px / 2f, px / 2f, paint);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(px / 2.5f);
        canvas.drawText(String.valueOf(size), px / 2f, px / 2f - (paint.descent() + paint.ascent()) / 2, paint);
        return bitmap;
    }
}
