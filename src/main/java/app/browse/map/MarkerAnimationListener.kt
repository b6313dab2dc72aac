/*
 * Per-frame callback for a marker icon animation. Each frame looks up the item's marker in the
 * cluster renderer's cache and shows the icon at the animated index. It then raises the marker's
 * z-index to 3, flags the fragment as animating and shows the item list.
 */
package app.browse.map

import android.animation.ValueAnimator
import android.os.RemoteException
import android.util.Log
import com.app.tgtg.model.remote.item.response.Item
import com.google.android.gms.maps.model.RuntimeRemoteException
import vd.MarkerIcon
import java.util.ArrayList

/**
 * Sets a clustered item's marker icon on each animation frame and brings the marker to the front.
 */
internal class MarkerAnimationListener(
    private val mapFragment: BrowseMapGoogle,
    private val item: Item,
    private val icons: ArrayList<MarkerIcon>
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        try {
            val renderer = mapFragment.mClusterManager.renderer as BrowseMapGoogle.MyClusterRenderer
            val marker = renderer.markerCache.cache[item]
            if (marker != null) {
                // The animator must yield Int values within the icons' indices. A wrong type or an
                // out-of-range index throws and is logged by the outer catch.
                val index = animation.animatedValue as Int
                marker.setIcon(icons[index])
                try {
                    marker.delegate.setZIndex(3.0f)
                } catch (remoteException: RemoteException) {
                    // The outer catch logs this too, so that frame skips setting isAnimating and
                    // showItemList.
                    throw RuntimeRemoteException(remoteException)
                }
                mapFragment.isAnimating = true
                mapFragment.showItemList()
            }
        } catch (e: Exception) {
            Log.d("BrowseMap", "getMarker Exception: ${e.stackTrace} ")
        }
    }
}
