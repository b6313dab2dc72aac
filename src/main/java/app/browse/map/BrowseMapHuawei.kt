/*
 * Shows browse results on a Huawei map, clustering store markers and pairing them with a
 * horizontal strip of item cards. Once the map is ready, onMapReady builds the cluster manager and
 * the marker icon frames, subscribes to the shared BrowseViewModel and calls reload. reload
 * resolves the user location and radius, asks the view model for page 1 through loadItems, and
 * then positions the camera with moveCameraTo. When the card strip comes to rest, the matching
 * marker is animated and centred; updateSearchArea saves the visible map region and radius to
 * AppSettings2 before reloading. Coroutines run on the main thread under one job, which onDestroy
 * cancels.
 */
package app.browse.map

import android.Manifest
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.app.tgtg.R
import com.app.tgtg.activities.locationpicker.LocationPickerActivity
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.activities.main.fragments.browse.maputils.huawei.BrowseMapOverlayHuawei
import com.app.tgtg.activities.main.fragments.browse.viewmodel.BrowseViewModel
import com.app.tgtg.model.remote.UserSettings
import com.app.tgtg.model.remote.item.LatLngInfo
import com.app.tgtg.model.remote.item.response.Item
import com.huawei.hms.maps.CameraUpdateFactory
import com.huawei.hms.maps.HuaweiMap
import com.huawei.hms.maps.MapView
import com.huawei.hms.maps.MapsInitializer
import com.huawei.hms.maps.OnMapReadyCallback
import com.huawei.hms.maps.model.BitmapDescriptor
import com.huawei.hms.maps.model.BitmapDescriptorFactory
import com.huawei.hms.maps.model.Circle
import com.huawei.hms.maps.model.CircleOptions
import com.huawei.hms.maps.model.LatLng
import com.huawei.hms.maps.model.LatLngBounds
import com.huawei.hms.maps.model.Marker
import com.huawei.hms.maps.model.MarkerOptions
import com.huawei.hms.maps.model.Polygon
import com.huawei.hms.maps.model.PolygonOptions
import app.browse.adapters.MapItemAdapter
import analytics.Analytics
import analytics.EventAction
import app.banner.BrowseFragment as FragmentBrowse
import app.callbacks.BannerStateObserver
import app.callbacks.LiveDataObserver
import app.callbacks.ScreenChangeObserver
import decorations.ItemSpacingDecoration
import events.EventHandler
import formatting.PriceFormatter
import jq.a_2
import jq.c_2
import app.callbacks2.CallbackDispatcher
import listeners.DelayedRunnable
import app.callbacks2.TaggedCallbacks
import lq.b_2
import session.AuthState
import core.LocationManager
import managers.LocationStore
import session.UserSession
import app.browse.adapter.StoreMarkerItem
import model.NewPair
import settings.AppSettings2
import app.events.EventStateStore
import app.ui.ConfirmPopupBuilder
import app.ui.LoadingPopup
import utils.AnimatorListener
import utils.HttpErrors
import utils.StringUtils2
import viewstate.BrowseViewState
import java.util.ArrayList
import java.util.HashMap
import kotlin.coroutines.CoroutineContext
import kotlin.math.ln
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Acts as its own coroutine scope and map-ready callback; onMapReady also stores it in the cluster
 * manager's k property, and its k override zooms the camera to a cluster's items.
 */
class BrowseMapHuawei() : InjectableFragment(), CoroutineScope, OnMapReadyCallback,
    c_2.c_3<StoreMarkerItem> {
    /**
     * Every launch in this class runs on the main thread under job, so cancelling job in onDestroy
     * stops pending location and reload work.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    /**
     * Created in onMapReady, and loadItems uses it, so calling loadItems before the map is ready
     * throws; the try blocks in reload and onResume swallow that.
     */
    lateinit var clusterManager: c_2<StoreMarkerItem>

    /**
     * Last resolved user position; a failed lookup leaves it at (0, 0), which moveCameraTo treats
     * as no location.
     */
    @JvmField var userLatLng: LatLng? = null
    /**
     * Search radius in kilometres; moveCameraTo and moveCameraToLocation multiply it by 1000 for
     * the circle radius in metres.
     */
    var radiusKm: Double? = null
    @JvmField var map: HuaweiMap? = null
    @JvmField var polygonOptions: PolygonOptions? = null
    var polygon: Polygon? = null
    var circle: Circle? = null
    private var isAnimating = false
    @JvmField var errorShown: Boolean = false
    private var lastError: BrowseViewState? = null
    @JvmField var markerAnimator: ValueAnimator? = null
    @JvmField var initialized = false
    /**
     * Visible region captured by updateSearchArea from the screen corners; moveCameraTo reuses it
     * only when animate is true.
     */
    @JvmField var mapBounds: LatLngBounds? = null
    var mapView: MapView? = null
    private lateinit var adapter: MapItemAdapter
    var overlay: BrowseMapOverlayHuawei? = null
    @JvmField var markerIconFactory: EventStateStore? = null
    /**
     * Marker entries for the current results; onMapReady hands them to the cluster manager, and
     * the scroll listener matches cards to them by item id.
     */
    @JvmField val items = arrayListOf<StoreMarkerItem>()
    var zoomLevel: Float = 1.0f
    @JvmField var mode = 1
    /** Whether the location header was last slid out of view; null before the first change. */
    @JvmField var headerHidden: Boolean? = null
    @JvmField val pixelSize: Float = StringUtils2.dpToPx(80).toFloat()
    private val job = Job()
    /**
     * Links each rendered item to its map marker: ClusterRenderer.m drops the entry and n records
     * the new marker, animateMarker swaps icons through it, and onDestroy removes every marker in
     * it.
     */
    @JvmField val markerMap = HashMap<StoreMarkerItem, Marker>()

    /** A view of this page's layout by id; null before the view exists or after it is gone. */
    fun `_$_findCachedViewById`(id: Int): View? = view?.findViewById(id)

    /**
     * Only this lookup returns null once the view is gone; the other getters use requireView and
     * throw, so showError and hideError check errorView first.
     */
    private val errorView get() = `_$_findCachedViewById`(R.id.errorView)
    private val errorTitle get() = requireView().findViewById<TextView>(R.id.errorTitle)
    private val errorMessage get() = requireView().findViewById<TextView>(R.id.errorMessage)
    private val errorActionBtn get() = requireView().findViewById<TextView>(R.id.errorActionBtn)
    private val locationLayout get() = requireView().findViewById<RelativeLayout>(R.id.locationLayout)
    private val itemList get() = requireView().findViewById<RecyclerView>(R.id.itemList)
    private val backToMarkerBtn get() = requireView().findViewById<View>(R.id.backToMarkerBtn)
    private val useLocationBtn get() = requireView().findViewById<TextView>(R.id.useLocationBtn)

    /**
     * Created on first use only; onDestroy reads it to dismiss the loader, which creates one if it
     * was never requested.
     */
    @get:JvmName("overlayHelperLazy")
    private val overlayHelper by lazy { LoadingPopup(requireContext()) }

    /**
     * Never throws: when the fragment is detached or the lookup fails, it returns LatLngInfo(0.0,
     * 0.0), which moveCameraTo treats like a missing location.
     */
    suspend fun fetchUserLocation(): LatLngInfo? {
        return if (!isAdded) {
            LatLngInfo(0.0, 0.0)
        } else try {
            LocationManager.getInstance(requireContext()).getUserLatLng()
        } catch (th: Throwable) {
            LatLngInfo(0.0, 0.0)
        }
    }

    /**
     * Uses 0.0 for each coordinate while userLatLng is null.
     */
    private fun createStartLocation(): Location {
        val location = Location("StartLoc")
        location.latitude = userLatLng?.latitude ?: 0.0
        location.longitude = userLatLng?.longitude ?: 0.0
        return location
    }

    /**
     * Icon frames for each availability colour, one bitmap per scale, built in onMapReady;
     * animateMarker steps through one of these lists frame by frame.
     */
    private val grayIcons = arrayListOf<BitmapDescriptor>()
    private val yellowIcons = arrayListOf<BitmapDescriptor>()
    private val greenIcons = arrayListOf<BitmapDescriptor>()

    /**
     * Turns the current camera view into the new search. It stores the camera target, the
     * screen-corner bounds, the centre as a selected location and the overlay radius in
     * AppSettings2, then reloads with animate true so that moveCameraTo can fit mapBounds. It
     * returns early while map is null, and mapView and overlay must already exist or the non-null
     * assertions throw.
     */
    fun updateSearchArea() {
        var map = map ?: return
        val cameraTarget = map.getCameraPosition().target
        LocationStore.getInstance(requireContext()).lastCameraTarget = cameraTarget
        // Projecting pixel (0, 0) and (width, height) gives the top-left and bottom-right corners;
        // the builder turns them into southwest and northeast.
        val topLeft = map.projection.fromScreenLocation(Point(0, 0))
        val bottomRight =
            map.projection.fromScreenLocation(Point(mapView!!.width, mapView!!.height))

        mapBounds = LatLngBounds.builder()
            .include(topLeft)
            .include(bottomRight)
            .build()

        val lat = map.cameraPosition.target.latitude
        var lng = map.cameraPosition.target.longitude

        // Saving "Selected location" here is what lets the else branch of moveCameraTo fit the
        // saved search area instead of zooming to the circle.
        AppSettings2.saveLatitude(lat, lng)
        AppSettings2.saveLocation("Selected location")
        AppSettings2.setCustomRadius(overlay!!.getCurrentRadius())


        var startLatLng = LatLngInfo()

        var endLatLng = LatLngInfo()
        startLatLng =
            LatLngInfo(
                mapBounds!!.southwest.latitude,
                mapBounds!!.southwest.longitude
            )
        endLatLng = LatLngInfo(
            mapBounds!!.northeast.latitude,
            mapBounds!!.northeast.longitude
        )


        // Persisted as southwest then northeast; moveCameraTo rebuilds the bounds from the pair's
        // first and second values.
        AppSettings2.saveSearchArea(
            NewPair(
                startLatLng,
                endLatLng
            )
        )

        // reload later reassigns radiusKm from getDefaultRadius inside its coroutine.
        radiusKm = overlay?.getCurrentRadius()

        // These flags are set before reload, and isPaging is reset after it; reload's body runs
        // later as a coroutine, so these lines finish before it.
        viewModel.hasMorePages = true
        MainActivity.locationChanged = true

        reload(true)

        viewModel.isPaging.value = false

    }

    /**
     * Runs in a coroutine: sets radiusKm from settings, resolves the user location, clears
     * polygonOptions, requests page 1 and then moves the camera. Any throw, including the !! on a
     * null location or an uninitialised clusterManager, is caught and ends the reload with nothing
     * shown.
     */
    fun reload(animate: Boolean) {
        launch {
            try {
                radiusKm = getDefaultRadius()
                userLatLng = fetchUserLocation()!!.getLatLngHuawei()

                val startLatLng = createStartLocation()
                startLatLng.latitude = userLatLng?.latitude ?: 0.0
                startLatLng.longitude = userLatLng?.longitude ?: 0.0

                polygonOptions = null

                // Items are requested before the camera moves, and the request is centred on
                // userLatLng rather than on the camera target.
                loadItems(1)
                moveCameraTo(userLatLng, animate)
            } catch (th: Throwable) {
            }
        }
    }

    /**
     * Fades the error panel out over 250 ms and hides it at the end; the location header fades in
     * after a 250 ms start delay, so it appears only once the panel has finished fading.
     */
    fun hideError() {
        if (errorView == null) return
        errorView
            ?.animate()
            ?.alpha(0.0f)
            ?.setDuration(250)
            ?.setListener(AnimatorListener().apply {
                onEnd = {
                    errorView?.visibility = View.GONE
                }
            })
        errorShown = false
        locationLayout
            .animate()
            .alpha(1.0f)
            .setDuration(250)
            .setListener(AnimatorListener().apply {
                onStart = {
                    locationLayout?.visibility = View.VISIBLE
                }
            })
            .setStartDelay(250)

    }

    /**
     * Called at the start of each animateMarker, so markerAnimator holds only the newest marker
     * animation.
     */
    private fun cancelMarkerAnimation() {
        if (markerAnimator?.isRunning == true) markerAnimator?.cancel()

        markerAnimator?.reverse()
        markerAnimator = null
    }

    /**
     * Positions the camera for a location and radius. A null location, or one whose latitude or
     * longitude is 0.0, falls through to the session's map bounds. Otherwise it draws a circle of
     * radiusKm kilometres with a transparent stroke and then fits mapBounds, fits the saved search
     * area or zooms to the circle. It returns at once while detached, because resources needs a
     * context.
     */
    fun moveCameraTo(latLng: LatLng?, animate: Boolean) {
        if (!isAdded) return

        val displayWidth: Int = resources.displayMetrics.widthPixels
        val displayHeight: Int = resources.displayMetrics.heightPixels

        if (!(latLng == null || latLng.latitude == 0.0 || latLng.longitude == 0.0)) {
            if (radiusKm == null) radiusKm = getDefaultRadius()
            val radius = radiusKm!! * 1000

            // A radius that exactly equals 32.18 when miles are used, or 30.0 otherwise, is handed
            // to moveCameraToLocation, which animates the camera and hides the overlay; no other
            // radius takes this path.
            if (radiusKm != null && radiusKm == if (PriceFormatter.usesMiles()) 32.18 else 30.0) {
                moveCameraToLocation(LatLng(latLng.latitude, latLng.longitude))
                return
            }

            // Removing the old circle first keeps at most one circle on the map.
            circle?.remove()

            circle = map?.addCircle(
                CircleOptions()
                    .center(latLng)
                    .radius(radius)
                    .strokeColor(Color.TRANSPARENT)
            )

            // Reuses the bounds last computed in updateSearchArea, so the camera shows the same
            // area the user just searched; before any such search, the branch below applies.
            if (animate && mapBounds != null) {
                map?.moveCamera(
                    CameraUpdateFactory.newLatLngBounds(
                        mapBounds,
                        displayWidth,
                        displayHeight,
                        0
                    )
                )
            } else {
                val searchArea = AppSettings2.getSearchArea()
                val bounds =
                    LatLngBounds.builder()
                        .include(searchArea.first.getLatLngHuawei())
                        .include(searchArea.second.getLatLngHuawei())
                        .build()
                // Zooms to the circle when the saved bounds contain (0, 0) or the selected
                // location is not "Selected location" (ignoring case). Example: a saved area from
                // latitude -1 to 1 and longitude -1 to 1 contains (0, 0), so the circle zoom is
                // used even after a map search.
                if (bounds.contains(LatLng(0.0, 0.0)) || !AppSettings2.selectedLocation()
                        .equals("Selected location", true)
                ) {
                    map?.moveCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            LatLng(
                                latLng.latitude,
                                latLng.longitude
                            ), getZoomForCircle(circle)
                        )
                    )
                } else {
                    map?.moveCamera(
                        CameraUpdateFactory.newLatLngBounds(
                            bounds,
                            displayWidth,
                            displayHeight,
                            0
                        )
                    )
                }
            }
        } else {
            // With no usable location, the camera animates to the bounds stored in the session
            // settings; a fixed corner coordinate is used for any corner that is missing.
            val sessionSettings: UserSettings = UserSession.instance.settings
            val southwestInfo = sessionSettings.mapBoundsSouthwest
            val northeastInfo = sessionSettings.mapBoundsNortheast
            val southwest = if (southwestInfo != null) {
                LatLng(southwestInfo.latitude, southwestInfo.longitude)
            } else {
                LatLng(35.603719, -11.689453)
            }

            val northeast = if (northeastInfo != null) {
                LatLng(northeastInfo.latitude, northeastInfo.longitude)
            } else {
                LatLng(71.691293, 31.289063)
            }

            map?.animateCamera(
                CameraUpdateFactory.newLatLngBounds(
                    LatLngBounds.Builder().include(southwest).include(northeast)
                        .build(),
                    displayWidth,
                    displayHeight,
                    0
                )
            )
        }
    }

    /**
     * Also resets isPaging to false whenever the card list is shown.
     */
    private fun showItemList() {
        itemList.alpha = 1f
        itemList.visibility = View.VISIBLE
        viewModel.isPaging.value = false
    }

    /**
     * Fills the error panel for the given state, wires its action button, fades the panel in over
     * 250 ms and hides the location header. It returns early when the view is gone, and errorShown
     * and lastError record the state.
     */
    fun showError(errorState: BrowseViewState) {
        if (errorView == null) return
        errorMessage.visibility = View.VISIBLE
        errorActionBtn.visibility = View.VISIBLE
        // The message and button are made visible first; NoResultsLocation hides the button and
        // GenericError hides the message, each overriding that default.
        when (errorState) {
            is BrowseViewState.NoInternet -> {
                errorTitle.setText(R.string.browse_list_no_internet_title)
                errorMessage.setText(R.string.browse_list_no_internet_message)
                errorActionBtn.setText(R.string.browse_list_no_internet_action_text)
                val textView = errorActionBtn

                // The retry reloads only when a network is available; otherwise the tap does
                // nothing.
                HttpErrors.setClickListener(textView) {
                    if (StringUtils2.isNetworkAvailable(requireContext())) reload(true)
                }
            }

            is BrowseViewState.NoLocationSelected -> {
                errorTitle.setText(R.string.browse_list_error_no_location_selected_title)
                errorMessage.setText(R.string.browse_list_error_no_location_selected_message)
                errorActionBtn.setText(R.string.browse_list_error_no_location_selected_action_text)
                val textView = errorActionBtn

                HttpErrors.setClickListener(textView) {
                    // Starts the location picker from the activity with request code 1212, so the
                    // result is delivered to the activity rather than to this fragment.
                    val activity = requireActivity()
                    val intent = Intent(activity, LocationPickerActivity::class.java)
                    intent.putExtra("IS_ONBOARDING", false)
                    activity.startActivityForResult(intent, 1212)
                    activity.overridePendingTransition(
                        R.anim.slide_in_from_bottom_to_top,
                        R.anim.stay
                    )
                }
            }

            is BrowseViewState.NoResultsFilter -> {
                errorTitle.setText(R.string.browse_list_error_no_results_filter_title)
                errorMessage.setText(R.string.browse_list_error_no_results_filter_message)
                errorActionBtn.setText(R.string.browse_list_error_no_results_filter_action_text)
                val textView = errorActionBtn

                // Requires the parent fragment to be FragmentBrowse; the cast throws on tap
                // otherwise.
                HttpErrors.setClickListener(textView) {
                    (parentFragment as FragmentBrowse).clearFilter()
                }
            }

            is BrowseViewState.NoResultsLocation -> {
                errorTitle.setText(R.string.browse_list_error_no_results_location_title)
                errorMessage.setText(R.string.browse_list_error_no_results_location_message)
                errorActionBtn.visibility = View.GONE
            }

            is BrowseViewState.GenericError -> {
                errorTitle.setText(R.string.generic_err_undefined_error)
                errorMessage.visibility = View.GONE
                errorActionBtn.setText(R.string.browse_list_no_internet_action_text)
                val textView = errorActionBtn

                HttpErrors.setClickListener(textView) {
                    reload(true)
                }
            }
        }
        errorView
            ?.animate()
            ?.alpha(1.0f)
            ?.setDuration(250)
            ?.setListener(AnimatorListener().apply {
                onStart = {
                    errorView?.setVisibility(View.VISIBLE)
                }
            })
        locationLayout.visibility = View.GONE
        errorShown = true
        lastError = errorState
    }

    /**
     * Logs the map screen with the current filter state, read from AuthState.filter at call time.
     */
    fun trackMapScreen() {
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

    /**
     * Builds bounds over every item in the cluster and animates the camera to fit them with 100 px
     * padding. Camera failures are printed and ignored, and the method returns true once the
     * bounds are built.
     */
    override fun k(cluster: a_2<StoreMarkerItem>): Boolean {
        val builder = LatLngBounds.builder()
        for (item in cluster.c()) {
            builder.include(item.position)
        }
        val bounds = builder.build()
        try {
            map!!.animateCamera(
                CameraUpdateFactory.newLatLngBounds(
                    bounds,
                    100
                )
            )
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return true
    }

    /** Scrolls the item list to the tapped marker's card; the scroll listener then highlights its marker. */
    fun scrollToItem(marker: StoreMarkerItem): Boolean {
        // Finds the first card group that contains an item with the marker's id; if there is no
        // match, the list stays where it is.
        val index = adapter.groups.indexOfFirst { group -> group.any { it.information.itemId == marker.item.information.itemId } }
        if (index >= 0) itemList.smoothScrollToPosition(index)
        return true
    }

    /**
     * Set-up that needs the view. It creates markerIconFactory, forwards creation to mapView and
     * requests the map, with onMapReady following asynchronously. Then it builds the horizontal
     * snapping card list and the two button handlers. adapter is assigned here, so setItems and
     * scrollToItem fail if they are called earlier.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        markerIconFactory = EventStateStore(requireContext())
        mapView?.onCreate(savedInstanceState)
        mapView?.getMapAsync(this)
        mapView?.visibility = View.VISIBLE
        overlay?.setVisibility(View.VISIBLE)
        adapter = MapItemAdapter()
        itemList.setAdapter(adapter)
        // Orientation 0 is LinearLayoutManager.HORIZONTAL; the snap helper makes each swipe settle
        // on one card, which the idle handler below reads.
        val manager = LinearLayoutManager(requireContext(), 0, false)
        itemList.addItemDecoration(
            ItemSpacingDecoration(
                requireContext()
            )
        )
        itemList.setLayoutManager(manager)
        LinearSnapHelper().attachToRecyclerView(itemList)
        itemList.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {

            // When scrolling stops, the first item of the first visible card group is matched by
            // id against items. The first matching marker is animated with an icon set chosen by
            // availability, and the camera pans to it; both camera callbacks reset isPaging.
            override fun onScrollStateChanged(view: RecyclerView, scrollState: Int) {
                if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {

                    if (manager.findFirstVisibleItemPosition() >= 0) {
                        val markers = arrayListOf<StoreMarkerItem>()
                        for (marker in items) {
                            if (marker.item.information.itemId.equals(
                                    adapter.groups[manager.findFirstVisibleItemPosition()][0].information.itemId
                                )
                            )
                                markers.add(marker)
                        }
                        if (HttpErrors.hasItems(markers)) {
                            val marker = markers[0]
                            var icons: ArrayList<BitmapDescriptor>

                            // Highlighted items with 5 or more available get green frames, 1 to 4
                            // get yellow, and 0 or fewer get gray; items that are not highlighted
                            // are gray. Example: itemsAvailable 3 picks yellowIcons, the same
                            // split ClusterRenderer.m uses.
                            if (StringUtils2.isHighlighted(marker.item)) {
                                if (!(marker.item.itemsAvailable >= 5)) {
                                    if (!(marker.item.itemsAvailable in 1..4))
                                        icons = grayIcons
                                    else
                                        icons = yellowIcons
                                } else {
                                    icons = greenIcons
                                }
                            } else {
                                icons = grayIcons
                            }

                            animateMarker(marker, icons)
                            try {
                                map!!.animateCamera(
                                    CameraUpdateFactory.newLatLng(marker.position),
                                    object : HuaweiMap.CancelableCallback {
                                        override fun onFinish() {
                                            viewModel.isPaging.value = false
                                        }

                                        override fun onCancel() {
                                            viewModel.isPaging.value = false
                                        }
                                    })
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
        })

        // Re-centres on the device location; if the lookup fails, the (0, 0) result sends
        // moveCameraTo to the session bounds.
        backToMarkerBtn.setOnClickListener {
            launch {
                userLatLng = fetchUserLocation()?.getLatLngHuawei()
                moveCameraTo(userLatLng, true)
            }
        }

        val textView = useLocationBtn

        // When the current location source is "Your location", a confirmation popup decides the
        // next step; otherwise the tap logs a non-GPS update and turns the visible map area into
        // the new search.
        HttpErrors.setClickListener(textView) {
            if (AppSettings2.selectedLocation() == "Your location") {
                val confirmPopupBuilder = ConfirmPopupBuilder(requireActivity())
                confirmPopupBuilder.setTitle(R.string.browse_alert_change_location_title)
                confirmPopupBuilder.setMessage(R.string.browse_alert_change_location_message)
                confirmPopupBuilder.setPositiveText(R.string.browse_alert_change_location_positive_btn)
                confirmPopupBuilder.setPositiveAction(LocationMapUpdater(this))
                confirmPopupBuilder.setNegativeText(R.string.browse_alert_change_location_negative_btn)
                confirmPopupBuilder.setNegativeAction(CameraAnimator(this))
                confirmPopupBuilder.show()
            } else {
                Analytics.logger.logAction(
                    EventAction.ACTION_UPDATE_LOCATION_MAP,
                    "Was_GPS",
                    false
                )
                updateSearchArea()
            }
        }

    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent, so the root layout_ parameters from the XML are not applied;
        // overlay and mapView are looked up from the new view.
        val view: View = inflater.inflate(R.layout.browse_map, null as ViewGroup?)
        overlay = view.findViewById(R.id.overlayHuawei)
        mapView = view.findViewById(R.id.huaweiMapView)
        return view
    }

    /**
     * Cancels the coroutine job first so that no pending reload reaches the map being torn down.
     * It then removes each marker on its own, ignoring failures, before clearing the map and
     * markerMap.
     */
    override fun onDestroy() {
        job.cancel()
        overlayHelper.dismissLoader()

        mapView?.onDestroy()

        val huaweiMap = map
        if (huaweiMap != null) {
            for (marker in markerMap.values) {


                try {
                    marker.remove()
                } catch (ex: Throwable) {

                }
            }

            huaweiMap.clear()
            markerMap.clear()

            markerAnimator = null
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView?.onLowMemory()
    }

    /**
     * Runs once the map is available. It sets up the cluster manager with ClusterRenderer and the
     * current items, shows those items as cards, prebuilds the icon frames and attaches the
     * view-model observers, and only then stores and configures the map. reload(false) is launched
     * before map is assigned, but its coroutine body is dispatched to the main thread later, after
     * this method returns.
     */
    override fun onMapReady(huaweiMap: HuaweiMap) {
        clusterManager = c_2<StoreMarkerItem>(requireContext(), huaweiMap)
        clusterManager.d(
            ClusterRenderer(requireContext(), huaweiMap, clusterManager)
        )

        clusterManager.b()
        clusterManager.a(items)
        clusterManager.c()

        // Copies the Item out of each current marker entry so the card strip matches items.
        val storeMarkerItems = arrayListOf<Item>()

        for (marker in items) {
            storeMarkerItems.add(marker.item)
        }

        setItems(storeMarkerItems)

        // Each colour's drawable is rasterised once at 28 dp and then scaled for each frame below.
        val grayDrawable = resources.getDrawable(R.drawable.gray_item_circle, null)
        val grayBitmap = drawableToBitmap(grayDrawable, StringUtils2.dpToPx(28))

        val yellowDrawable = resources.getDrawable(R.drawable.yellow_item_circle, null)
        val yellowBitmap = drawableToBitmap(yellowDrawable, StringUtils2.dpToPx(28))

        val greenDrawable = resources.getDrawable(R.drawable.green_item_circle, null)
        val greenBitmap = drawableToBitmap(greenDrawable, StringUtils2.dpToPx(28))

        // icon scales for the marker animation frames
        val range = generateSequence(1.0f, ZoomOffsetFunction).takeWhile(ZoomThresholdPredicate)

        for (i in range) {
            // Frame width is 19 dp times the scale, so at scale 1.0 a frame is dpToPx(19) pixels
            // square; the conversion to Int truncates toward zero.
            val width = (StringUtils2.dpToPx(19) * i).toInt()

            grayIcons.add(
                BitmapDescriptorFactory.fromBitmap(
                    Bitmap.createScaledBitmap(
                        grayBitmap,
                        width,
                        width,
                        false
                    )
                )
            )
            yellowIcons.add(
                BitmapDescriptorFactory.fromBitmap(
                    Bitmap.createScaledBitmap(
                        yellowBitmap,
                        width,
                        width,
                        false
                    )
                )
            )
            greenIcons.add(
                BitmapDescriptorFactory.fromBitmap(
                    Bitmap.createScaledBitmap(
                        greenBitmap,
                        width,
                        width,
                        false
                    )
                )
            )
        }

        // The observers are tied to viewLifecycleOwner, so they stop when the view is destroyed.
        viewModel.getItems().observe(viewLifecycleOwner, itemsLoadedObserver)
        viewModel.isLoadingMap.observe(viewLifecycleOwner, loadingObserver)
        viewModel.errorEvent.observe(viewLifecycleOwner, errorObserver)
        viewModel.isPaging.observe(viewLifecycleOwner, itemsObserver)
        reload(false)
        this.map = huaweiMap
        this.map?.isIndoorEnabled = false

        this.map?.uiSettings?.isMapToolbarEnabled = false
        this.map?.uiSettings?.isZoomControlsEnabled = false
        this.map?.uiSettings?.isMyLocationButtonEnabled = false
        this.map?.uiSettings?.isTiltGesturesEnabled = false
        this.map?.uiSettings?.isRotateGesturesEnabled = false

        // 0 is PackageManager.PERMISSION_GRANTED; the my-location layer is enabled only when fine
        // location permission is held.
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == 0
        ) {
            this.map?.isMyLocationEnabled = true
        }

        // assign "HuaweiMap" to our custom ui elements
        overlay?.setMap(this.map)

        this.map?.setOnCameraIdleListener(CameraIdleListener(this))
        this.map?.setOnCameraMoveListener(
            CallbackDispatcher(
                this,
                6
            )
        )

        // Marker taps go to clusterManager; this fragment and a TaggedCallbacks instance are then
        // registered with it and its e member.
        this.map?.setOnMarkerClickListener(clusterManager)
        clusterManager.k = this
        clusterManager.e.d(this)

        val itemClickListener = TaggedCallbacks(
            this,
            4
        )
        clusterManager.j = itemClickListener
        clusterManager.e.h(itemClickListener)


        // With no location yet, it is resolved in a coroutine before the camera moves; on both
        // paths the camera move is not animated.
        if (userLatLng == null) {
            launch {
                userLatLng = fetchUserLocation()?.getLatLngHuawei()
                val startLatLng = createStartLocation()
                startLatLng.latitude = userLatLng?.latitude ?: 0.0
                startLatLng.longitude = userLatLng?.longitude ?: 0.0

                moveCameraTo(userLatLng, false)
            }
        } else {
            moveCameraTo(userLatLng, false)
        }

        // Clears the map-loading flag right away, while the location lookup above may still be
        // running.
        viewModel.isLoadingMap.value = false

    }

    override fun onPause() {
        super.onPause()
        mapView?.onPause()
    }

    /**
     * While the fragment is hidden, only the base onResume runs and a runnable is posted to run
     * after 200 ms; mapView is not resumed and no data loads on that path.
     */
    override fun onResume() {
        if (!this.isVisible) {
            super.onResume()
            Handler().postDelayed(DelayedRunnable(this, 6), 200)
            return
        } else {
            super.onResume()
            mapView?.onResume()

            trackMapScreen()

            overlay?.setVisible(
                true
            )

            // With no selected location, the error panel is shown and no load starts.
            if (AppSettings2.selectedLocation() == "No selected location") {
                showError(BrowseViewState.NoLocationSelected)
                return
            }

            // Reloads page 1 when the view model reports stale data or an unfinished page fetch.
            // isFetchingPage is cleared before the coroutine starts, so one resume triggers one
            // reload. Unlike reload, this leaves the camera where it is and keeps an existing
            // userLatLng.
            if (viewModel.isDataStale() || viewModel.isFetchingPage) {
                viewModel.isFetchingPage = false
                launch {
                    try {
                        radiusKm = getDefaultRadius()

                        if (userLatLng == null) {
                            userLatLng = fetchUserLocation()!!.getLatLngHuawei()
                            val startLatLng = createStartLocation()
                            startLatLng.latitude = userLatLng?.latitude ?: 0.0
                            startLatLng.longitude = userLatLng?.longitude ?: 0.0
                        }
                        loadItems(1)
                    } catch (th: Throwable) {
                    }
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        mapView?.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    /**
     * Replaces the card strip contents with a copy of the list and jumps back to the first card
     * without animation.
     */
    fun setItems(items: List<Item>) {
        showItemList()

        adapter.updateItems(ArrayList<Item>(items))
        itemList.scrollToPosition(0)

    }

    /**
     * Steps the marker through the given icon frames over 250 ms with linear timing, using
     * markerMap; a marker with no recorded entry shows no change. Any previous animation is
     * cancelled first, even when marker is null. ValueAnimator.ofInt(0, size - 1) maps progress to
     * frame indices, so with 5 frames it moves through indices 0 to 4.
     */
    fun animateMarker(marker: StoreMarkerItem?, markers: ArrayList<BitmapDescriptor>) {
        cancelMarkerAnimation()
        if (marker == null) return
        try {
            isAnimating = true

            val animator = ValueAnimator.ofInt(0, markers.size - 1)

            animator.duration =
                (250).toLong()
            animator.interpolator = LinearInterpolator()

            animator.addUpdateListener { animation ->
                val index =
                    animation.getAnimatedValue() as Int
                if (index < markers.size) {
                    markerMap[marker]?.setIcon(
                        markers[index]
                    )
                }
            }

            markerAnimator = animator
            animator.start()
        } catch (e: Exception) {
            Log.d(
                "BrowseMap",
                "AnimateMarker Exception: " + e.stackTrace + " "
            )
        }
    }


    /**
     * Like moveCameraTo, but it animates the zoom to the circle and hides the overlay when the
     * animation finishes or is cancelled. Nothing happens for a zero latitude or longitude.
     */
    fun moveCameraToLocation(latLng: LatLng) {
        if (!isAdded) return

        if (!(latLng.latitude == 0.0 || latLng.longitude == 0.0)) {
            if (radiusKm == null) radiusKm = getDefaultRadius()
            val radius = radiusKm!! * 1000

            circle?.remove()

            circle = map?.addCircle(
                CircleOptions()
                    .center(latLng)
                    .radius(radius)
                    .strokeColor(Color.TRANSPARENT)
            )

            map?.animateCamera(
                CameraUpdateFactory.newLatLngZoom(
                    LatLng(latLng.latitude, latLng.longitude),
                    getZoomForCircle(circle)
                ),
                object : HuaweiMap.CancelableCallback {
                    override fun onFinish() {
                        overlay?.setVisibility(View.INVISIBLE)
                    }

                    override fun onCancel() {
                        overlay?.setVisibility(View.INVISIBLE)
                    }
                })
        }
    }

    /**
     * Derives the zoom from the circle radius in metres: scale = 2 × radius / 500, and zoom = 16 −
     * log2(scale). Example: a radius of 10000 m gives scale 40, log2 40 ≈ 5.32 and zoom ≈ 10.68. A
     * null circle keeps the current camera zoom, and the map must exist or the assertion throws.
     */
    fun getZoomForCircle(circle: Circle?): Float {
        var zoomLevel = map?.cameraPosition!!.zoom
        if (circle != null) {
            val radius = circle.radius
            val scale = (circle.radius + radius) / 500
            zoomLevel = (16 - ln(scale) / ln(2.0)).toFloat()
        }
        return zoomLevel
    }

    /**
     * Renders the drawable into a square ARGB bitmap of sizePx pixels, whatever its intrinsic
     * size.
     */
    private fun drawableToBitmap(drawable: Drawable, sizePx: Int): Bitmap {
        val canvas = Canvas()
        val bitmap = Bitmap.createBitmap(
            sizePx,
            sizePx,
            Bitmap.Config.ARGB_8888
        )
        canvas.setBitmap(bitmap)
        drawable.setBounds(0, 0, sizePx, sizePx)
        drawable.draw(canvas)
        return bitmap
    }

    fun getOverlayHelper(): LoadingPopup {
        return overlayHelper
    }

    /**
     * A stored radius of exactly 0.0 falls back to 8.045 when miles are used, or 10.0 otherwise;
     * any other stored value is returned unchanged.
     */
    fun getDefaultRadius(): Double {
        return if (AppSettings2.getRadius() == 0.0) {
            if (PriceFormatter.usesMiles()) 8.045 else 10.0
        } else {
            AppSettings2.getRadius()
        }
    }

    /**
     * Picks the panel by connectivity when the error arrives: with a network it shows GenericError
     * and reports the error, and without one it shows NoInternet and sends no report.
     */
    private val errorObserver = EventHandler<Throwable> { err ->
        if (StringUtils2.isNetworkAvailable(requireContext())) {
            showError(BrowseViewState.GenericError)
            StringUtils2.reportError(err)
        } else {
            showError(BrowseViewState.NoInternet)
        }
    }

    /**
     * Inner so it can read isAdded, markerMap, resources and zoomLevel from the fragment. Its
     * three icons are built at the drawables' intrinsic size, unlike the fixed-size frames built
     * in onMapReady.
     */
    inner class ClusterRenderer(
        context: Context,
        map: HuaweiMap,
        clusterManager: c_2<StoreMarkerItem>
    ) :
        b_2<StoreMarkerItem>(context, map, clusterManager) {

        private var greenIcon: BitmapDescriptor
        private var yellowIcon: BitmapDescriptor
        private var grayIcon: BitmapDescriptor

        init {
            var drawable = resources.getDrawable((R.drawable.green_item_circle))
            greenIcon = toDescriptor(drawable)

            drawable = resources.getDrawable((R.drawable.yellow_item_circle))
            yellowIcon = toDescriptor(drawable)

            drawable = resources.getDrawable((R.drawable.gray_item_circle))
            grayIcon = toDescriptor(drawable)
        }

        /**
         * Picks the marker icon and stacking order: highlighted items with 5 or more available get
         * green at zIndex 2, those with 1 to 4 get yellow at zIndex 1, and all others get gray at
         * the options' default zIndex. While the fragment is detached, the options are left
         * untouched.
         */
        override fun m(
            item: StoreMarkerItem,
            optionsIn: MarkerOptions
        ) {
            // This item's entry in markerMap is dropped before it is rendered. n then records the
            // marker created for it.
            markerMap.remove(item)

            if (isAdded) {
                if (StringUtils2.isHighlighted(item.item)) {
                    if (item.item.itemsAvailable >= 5) {
                        optionsIn.icon(greenIcon)
                        optionsIn.zIndex(2.0f)
                    } else {
                        if (!(item.item.itemsAvailable in 1..4)) {
                            optionsIn.icon(grayIcon)
                        } else {
                            optionsIn.icon(yellowIcon)
                            optionsIn.zIndex(1.0f)
                        }
                    }
                } else {
                    optionsIn.icon(grayIcon)
                }
            }

        }

        /**
         * Keeps the first marker recorded for an item; because m removed the entry just before,
         * each re-render stores the new marker.
         */
        override fun n(item: StoreMarkerItem, marker: Marker) {
            if (!markerMap.containsKey(item)) {
                markerMap[item] = marker
            }
        }


        /**
         * Compares cluster.a() with 100 when zoomLevel is above 17 and with 6 otherwise, so the
         * threshold is higher at close zoom.
         */
        override fun o(cluster: a_2<StoreMarkerItem>): Boolean {
            return if (zoomLevel > 17f) cluster.a() > 100 else cluster.a() > 6
        }

        /**
         * Returns the same colour for every input.
         */
        override fun k(cluster: Int): Int {
            return Color.parseColor("#114d4d")
        }

        /**
         * Sizes the bitmap from the drawable's intrinsic width and height.
         */
        fun toDescriptor(vectorDrawable: Drawable): BitmapDescriptor {
            val canvas = Canvas()
            val bitmap = Bitmap.createBitmap(
                vectorDrawable.intrinsicWidth,
                vectorDrawable.intrinsicHeight, Bitmap.Config.ARGB_8888
            )
            canvas.setBitmap(bitmap)
            vectorDrawable.setBounds(
                0, 0, vectorDrawable.intrinsicWidth,
                vectorDrawable.intrinsicHeight
            )
            vectorDrawable.draw(canvas)
            return BitmapDescriptorFactory.fromBitmap(bitmap)
        }
    }

    /**
     * Initialised when the fragment is constructed, so these exist before onMapReady registers
     * them.
     */
    private val itemsObserver = ScreenChangeObserver(this, 4)
    private val itemsLoadedObserver =
        LiveDataObserver(this, 3)

    private val loadingObserver =
        BannerStateObserver(this, 6)


    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Scoped to the activity, so this fragment shares one BrowseViewModel instance with other
     * fragments in the same activity.
     */
    val viewModel: BrowseViewModel by activityViewModels()

    /**
     * Sets the map SDK key when the fragment is constructed, before onCreateView inflates the
     * MapView.
     */
    init {
        MapsInitializer.setApiKey("YOUR_HUAWEI_MAPS_API_KEY")
    }

    /**
     * Marks the fragment initialised, fills radiusKm if it is missing and asks the view model for
     * the given page around userLatLng, using 0.0 for a missing coordinate. On page 1 the cluster
     * manager is reset and items is cleared before the copy loop, so setItems receives an empty
     * list and the card strip stays empty until results arrive. Throws if clusterManager has not
     * been created yet.
     */
    fun loadItems(page: Int) {
        initialized = true
        if (radiusKm == null) radiusKm = getDefaultRadius()

        if (page == 1) {
            clusterManager.b()
            clusterManager.c()

            items.clear()
            val storeMarkerItems = arrayListOf<Item>()
            for (marker in items) {
                storeMarkerItems.add(marker.item)
            }

            setItems(ArrayList(storeMarkerItems))
        }

        viewModel.fetchMapItems(
            page,
            LatLngInfo(
                userLatLng?.latitude ?: 0.0,
                userLatLng?.longitude ?: 0.0
            ), radiusKm!!
        )
    }
}
