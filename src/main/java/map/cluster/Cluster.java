/*
 * Groups items around one map position and reports how many it holds.
 */
package map.cluster;

import com.google.android.gms.maps.model.LatLng;

import java.util.Collection;

public interface Cluster<T extends ClusterItem> {
   Collection<T> getItems();

   int getSize();

   LatLng getPosition();
}
