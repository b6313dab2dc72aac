package app.browse.map

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.callbacks.ViewModelResultObserver
import app.discover.ActionConsumer
import app.landing.ClickHandler
import app.main.ViewActionConsumer
import app.observers.ObserverDispatcher
import com.app.tgtg.R
import com.app.tgtg.activities.main.fragments.browse.viewmodel.BrowseViewModel
import com.app.tgtg.model.remote.item.response.Item
import com.google.android.gms.maps.model.MarkerOptions
import core.LocationManager
import dagger.hilt.android.internal.managers.FragmentComponentManager
import kotlinx.coroutines.launch
import settings.AppSettings2
import utils.AnimatorListener
import utils.StringUtils2
import analytics.Analytics
import analytics.EventAction
import android.location.Location
import app.ui.LoadingPopup
import formatting.PriceFormatter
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
    var offset: Float = StringUtils2.dpToPx(80).toFloat()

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

    private val viewModel: BrowseViewModel by activityViewModels()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (FragmentComponentManager(this).generatedComponent() as MapCallback).injectBoxListFragment(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.browse_map_google, container, false)

    /** The map on its view, the view model's stores as markers, then page 1 of the stores around the user. */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        anchorView = view
        map = GoogleMap(view.findViewById(R.id.googleMapView))
        view.findViewById<View>(R.id.backToMarkerBtn).setOnClickListener(ClickHandler(this, 4))
        viewModel.isLoadingMap.observe(viewLifecycleOwner, ViewModelResultObserver(this, 3))
        viewModel.isPaging.observe(viewLifecycleOwner, ObserverDispatcher(this, 5))
        viewModel.getItems().observe(viewLifecycleOwner) { showStores(it) }
        viewLifecycleOwner.lifecycleScope.launch {
            val here = LocationManager.getInstance(requireContext()).getUserLatLng()
            userLocation = Location("StartLoc").apply { latitude = here.latitude; longitude = here.longitude }
            // A stored radius of 0.0 means unset: the default of the user's unit.
            val radius = AppSettings2.getRadius().takeIf { it != 0.0 } ?: if (PriceFormatter.usesMiles()) 8.045 else 10.0
            viewModel.fetchMapItems(1, here, radius)
        }
    }

    /** A marker per store, the box around them for the camera, and the location header faded in. */
    private fun showStores(items: List<Item>) {
        val map = map ?: return
        map.clear()
        items.forEach { map.addMarker(MarkerOptions().position(LatLng(it.position.latitude, it.position.longitude))) }
        bounds = if (items.isEmpty()) null else LatLngBounds(
            LatLng(items.minOf { it.position.latitude }, items.minOf { it.position.longitude }),
            LatLng(items.maxOf { it.position.latitude }, items.maxOf { it.position.longitude }),
        )
        reload(false)
        isAnimating = true
        view?.findViewById<View>(R.id.locationLayout)?.animate()?.alpha(1f)?.setListener(AnimatorListener().apply {
            onStart = { ActionConsumer(this@BoxListFragment, 1).accept(null) }
            onEnd = { ViewActionConsumer(this@BoxListFragment, 1).accept(null) }
        })
    }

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
