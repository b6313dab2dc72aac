/*
 * Clusters map items and hands the result to a renderer. Items go into a ClusterStore under the
 * store's lock. recluster starts a background task that reads the clusters for the current zoom
 * under that same lock and, when it finishes, passes them to the renderer. As a camera-idle
 * listener it reclusters only when the zoom changes, and it forwards marker and info-window clicks
 * to its ClusterAlgorithm.
 */
package map.cluster;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;

import java.util.Collection;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import clustering.AlgorithmWrapper;
import clustering.ClusterStore;
import clustering.DefaultAlgorithm;
import markers.ClusterAlgorithm;
import rendering.ClusterRenderer;
import rendering.DefaultClusterRenderer;

public class ClusterManager<T extends ClusterItem> implements GoogleMap.OnCameraIdleListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener {
   public final ClusterAlgorithm algorithm;
   public final ClusterAlgorithm.MarkerCollection markers;
   public final ClusterAlgorithm.MarkerCollection clusterMarkers;
   public ClusterStore clusterStore;
   public ClusterRenderer<T> renderer;
   public GoogleMap map;
   public CameraPosition previousCameraPosition;
   /**
    * Replaced by recluster on every run, because an AsyncTask instance can run only once; the
    * constructor builds one but does not execute it.
    */
   public ClusterManager<T>.ClusterTask clusterTask;
   /**
    * Guards only the swap of clusterTask in recluster and is separate from the store's own lock.
    */
   public final ReadWriteLock lock = new ReentrantReadWriteLock();
   public ClusterFilter<T> clusterFilter;
   public ClusterListener<T> clusterListener;

   public ClusterManager(Context context, GoogleMap map) {
      ClusterAlgorithm algorithm = new ClusterAlgorithm(map);
      this.map = map;
      this.algorithm = algorithm;
      // Both marker collections are inner instances bound to the same algorithm.
      this.markers = algorithm.new MarkerCollection();
      this.clusterMarkers = this.algorithm.new MarkerCollection();
      // The renderer receives this manager before clusterStore and clusterTask are assigned.
      this.renderer = new DefaultClusterRenderer<>(context, map, this);
      this.clusterStore = new ClusterStore<>(new AlgorithmWrapper<>(new DefaultAlgorithm<>()));
      this.clusterTask = new ClusterTask();
      // Called last, once every field is set.
      this.renderer.onAdd();
   }

   @Override
   public void onInfoWindowClick(Marker marker) {
      this.algorithm.onInfoWindowClick(marker);
   }

   @Override
   public boolean onMarkerClick(Marker marker) {
      return this.algorithm.onMarkerClick(marker);
   }

   public boolean addItems(Collection<T> items) {
      // Locking the store makes additions wait while a background task is reading clusters. The
      // finally block releases the lock even if the delegate throws.
      this.clusterStore.lock();

      boolean added;
      try {
         added = this.clusterStore.delegate.addItems(items);
      } finally {
         this.clusterStore.unlock();
      }

      return added;
   }

   public void clearItems() {
      this.clusterStore.lock();

      try {
         this.clusterStore.delegate.clearItems();
      } finally {
         this.clusterStore.unlock();
      }

   }

   public void recluster() {
      this.lock.writeLock().lock();

      try {
         // Cancelling with interruption stops a computation for an older zoom; AsyncTask does not
         // call onPostExecute for a cancelled task.
         this.clusterTask.cancel(true);
         this.clusterTask = new ClusterTask();
         ClusterTask task = this.clusterTask;
         Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
         // Zoom is read here, on the calling thread, and passed as the task's single parameter.
         Float[] zoom = new Float[]{this.map.getCameraPosition().zoom};
         // The thread pool executor lets the new task start without queuing behind the cancelled
         // one.
         task.executeOnExecutor(executor, zoom);
      } finally {
         this.lock.writeLock().unlock();
      }

   }

   public void setRenderer(ClusterRenderer<T> render) {
      // The old renderer is detached from its filter and listener, and both marker collections are
      // cleared, before onRemove is called.
      this.renderer.setClusterFilter(null);
      this.renderer.setClusterListener(null);
      this.markers.clear();
      this.clusterMarkers.clear();
      this.renderer.onRemove();
      this.renderer = render;
      this.renderer.onAdd();
      // The new renderer gets the stored filter and listener, while both click listeners are set
      // to null.
      this.renderer.setClusterFilter(this.clusterFilter);
      this.renderer.setOnClusterClickListener(null);
      this.renderer.setClusterListener(this.clusterListener);
      this.renderer.setOnClusterItemClickListener(null);
      // Reclustering gives the new renderer its first set of clusters.
      this.recluster();
   }

   @Override
   public void onCameraIdle() {
      // A renderer that listens for camera idle gets the event before the zoom check runs.
      if(this.renderer instanceof GoogleMap.OnCameraIdleListener) {
         ((GoogleMap.OnCameraIdleListener)this.renderer).onCameraIdle();
      }

      this.map.getCameraPosition();
      // A null previous position, as on the first idle event, always reclusters. The stored
      // position is updated only when the zoom differs.
      CameraPosition position = this.previousCameraPosition;
      // Re-cluster only when the zoom level changed
      if(position == null || position.zoom != this.map.getCameraPosition().zoom) {
         this.previousCameraPosition = this.map.getCameraPosition();
         this.recluster();
      }

   }

   /**
    * Computes clusters off the main thread and delivers them to the renderer on the main thread.
    */
   public class ClusterTask extends AsyncTask<Float, Void, Set<? extends Cluster<T>>> {
      private ClusterTask() {
         
      }

      @Override
      public Set<? extends Cluster<T>> doInBackground(Float... zoom) {
         // Held while reading so that addItems and clearItems cannot change the items in the
         // middle of the computation.
         ClusterManager.this.clusterStore.lock();

         Set clusters;
         try {
            // Only the first zoom value is used; recluster always passes exactly one.
            clusters = ClusterManager.this.clusterStore.getClusters(zoom[0]);
         } finally {
            ClusterManager.this.clusterStore.unlock();
         }

         return clusters;
      }

      @Override
      public void onPostExecute(Set<? extends Cluster<T>> clusters) {
         // Skipped for a cancelled task, so results from a superseded recluster are dropped.
         ClusterManager.this.renderer.onClustersChanged(clusters);
      }
   }

   public interface ClusterFilter<T extends ClusterItem> {
      boolean accept(Cluster<T> items);
   }

   public interface ClusterListener<T extends ClusterItem> {
   }

   public interface OnClusterClickListener<T extends ClusterItem> {
      void onClusterClick(Cluster<T> cluster);
   }

   public interface OnClusterItemClickListener<T extends ClusterItem> {
      void onClusterItemClick(T item);
   }
}
