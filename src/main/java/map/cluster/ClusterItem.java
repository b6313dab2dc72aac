/*
 * Describes one map item by its position, title and snippet.
 */
package map.cluster;

import com.google.android.gms.maps.model.LatLng;

public interface ClusterItem {
   LatLng getPosition();

   String getTitle();

   String getSnippet();
}
