package app.browse.map

import android.view.View
import androidx.fragment.app.Fragment
import analytics.Analytics
import analytics.EventAction
import android.location.Location
import app.ui.LoadingPopup
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import session.AuthState

/** The browse map on devices with Google Play services: a map of stores with a list beneath. */
class BoxListFragment : Fragment() {

    /** Whether the location header was last slid out of view; null before the first change. */
    var lastHidden: Boolean? = null

    /** How far, in pixels, the location header slides when hidden or shown. */
    var offset: Float = 0f

    /** 1 while the map is shown, 0 while the list is. */
    var displayMode: Int = 1

    /** The view the loading popup is shown over. */
    var anchorView: View? = null

    private val popup by lazy { LoadingPopup(requireContext()) }

    fun getLoadingPopup(): LoadingPopup = popup

    /** A view of this page's layout by id; null before the view exists or after it is gone. */
    fun findView(id: Int): View? = view?.findViewById(id)
    /** Where the user is; null until it is known. */
    var userLocation: Location? = null

    /** The box around the stores shown; null until they are loaded. */
    var bounds: LatLngBounds? = null

    /** The map; null until it is ready. */
    var map: GoogleMap? = null

    /** Whether an animation of this page is running. */
    var isAnimating = false

    /** An animation of this page ended. */
    fun onAnimationFinished() {
        isAnimating = false
    }

    /** Centres the map on [latLng]. */
    fun moveToLocation(latLng: LatLng) {
        map?.moveCamera(CameraUpdateFactory.newLatLng(latLng))
    }

    /** Logs the map screen with the current filter. */
    fun trackScreen() {
        val currentFilter = AuthState.filter
        Analytics.logger.logScreen(
            EventAction.SCREEN_MAP,
            hashMapOf(
                "Has_Search" to currentFilter.hasSearch(),
                "Has_Time_Filter" to currentFilter.hasTimeFilter(),
                "Selected_Category" to currentFilter.selectedCategory,
                "Hide_Sold_Out" to currentFilter.hideSoldOut,
                "Selected_DietType" to currentFilter.selectedDietType
            )
        )
    }

    /** Shows the area of the current search again, moving the camera with or without animation. */
    fun reload(animate: Boolean) {
        val area = bounds ?: return
        val update = CameraUpdateFactory.newLatLngBounds(area, 0)
        if (animate) map?.animateCamera(update) else map?.moveCamera(update)
    }
}
