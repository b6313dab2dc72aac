// Stand-in for the marker clustering library for the HUAWEI Map Kit (not served here): a group of items drawn as one marker. c() gives the items, a() their number, b() the
// group's place.
package jq;

import com.huawei.hms.maps.model.LatLng;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class a_2<T extends ClusterItem> {
    private final List<T> items = new ArrayList<>();
    private final LatLng position;

    public a_2(LatLng position) {
        this.position = position;
    }

    void add(T item) {
        items.add(item);
    }

    public Collection<T> c() {
        return items;
    }

    public int a() {
        return items.size();
    }

    public LatLng b() {
        return position;
    }
}
