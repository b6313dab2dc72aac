/*
 * Renders the location picker and hands the user's actions to a LocationPickerView presenter. bind
 * must run first: it inflates the layout, wires the controls and asks for the map. onMapReady then
 * keeps the map, centres it and starts the presenter, which drives the view back through the
 * LocationPickerScreen methods.
 */
package app.map

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.browse.map.getLatLngHuawei
import app.callbacks2.CallbackDispatcher
import app.locationpicker.LocationPickerScreen
import app.locationpicker.LocationPickerView
import app.onboarding.DialogClickListener
import app.ui.DistanceItemView
import com.app.tgtg.R
import com.app.tgtg.customview.GenericErrorView
import com.app.tgtg.customview.LocationpickerOverlayHuawei
import com.app.tgtg.model.remote.item.LatLngInfo
import com.app.tgtg.model.remote.mapService.Locations
import com.huawei.hms.maps.CameraUpdateFactory
import com.huawei.hms.maps.HuaweiMap
import com.huawei.hms.maps.MapView
import com.huawei.hms.maps.OnMapReadyCallback
import com.huawei.hms.maps.model.LatLngBounds
import com.huawei.hms.maps.model.Marker
import com.huawei.hms.maps.model.MarkerOptions
import core.LocationManager
import settings.AppSettings2

/**
 * The location picker's screen on the Huawei map: a pin in the middle of the map, place search
 * with its result list, and a sheet with the distance rows, "use my location" and "use the marked
 * location". Taps go to the presenter ([LocationPickerView]).
 */
open class BasicMapView(context: Context) : FrameLayout(context), LocationPickerScreen, OnMapReadyCallback {
    /**
     * Casts the view's own context, so the view must be created with an Activity.
     */
    val hostActivity: Activity
        get() = context as Activity

    /**
     * Set by bind or setPresenter, and bind sets it before registering any listener; a callback
     * that arrives earlier would throw.
     */
    lateinit var pickerPresenter: LocationPickerView
    /**
     * Null until onMapReady; calls that need the map return null or 0, or do nothing, until then.
     */
    var map: HuaweiMap? = null
    /**
     * Null until a distance row is tapped or setSelectedRadius runs, and the marked-location
     * button saves it only when it is set.
     */
    private var selectedRadius: Double? = null
    /**
     * Tracks only the calls to expandSheet, collapseSheet and hideSheet, not the sheet's real
     * state.
     */
    private var sheetExpanded = false
    /**
     * Raised only while moveCamera's posted block runs, so a camera-move callback counts as the
     * app's own only if the map raises it before that block ends.
     */
    private var movingByApp = false
    private val storeMarkers = mutableListOf<Marker>()

    /**
     * Each read looks the view up again and needs bind's layout; before that, findViewById returns
     * null and the read throws.
     */
    private val search: EditText get() = findViewById(R.id.etSearch)
    private val searchList: LinearLayout get() = findViewById(R.id.searchList)
    private val sheet: View get() = findViewById(R.id.bottomSheetBehaviorLayout)
    private val markedLocationButton: Button get() = findViewById(R.id.btnUseMarkedLocation)
    val errorView: GenericErrorView get() = findViewById(R.id.locationErrorView)

    /** Lays the picker out and hands its taps to [presenter]; the presenter starts once the map is ready. */
    fun bind(presenter: LocationPickerView) {
        this.pickerPresenter = presenter
        LayoutInflater.from(context).inflate(R.layout.activity_location_picker, this, true)
        // The map arrives asynchronously in onMapReady, and the presenter is not started until
        // then.
        findViewById<MapView>(R.id.huaweiMapView).getMapAsync(this)
        findViewById<View>(R.id.btnBack).setOnClickListener(DialogClickListener(this, 2))
        findViewById<View>(R.id.btnUseMyLocation).setOnClickListener { useMyLocation() }
        markedLocationButton.setOnClickListener {
            // The radius row's choice goes with the marked place, as the GPS path saves it.
            selectedRadius?.let { AppSettings2.setCustomRadius(it) }
            // The pick is the camera's target, the point under the pin. Without a map the radius
            // is still saved, but nothing reaches the presenter.
            map?.cameraPosition?.target?.let { pickerPresenter.showMarker(LatLngInfo(it.latitude, it.longitude)) }
        }
        // Gaining focus calls showMessage with id 0 and the current text, and losing it calls
        // showAddress with the text as it stands.
        search.setOnFocusChangeListener { _, focused ->
            if (focused) pickerPresenter.showMessage(0, search.text.toString()) else pickerPresenter.showAddress(search.text.toString())
        }
        search.setOnEditorActionListener { _, _, _ ->
            val text = search.text.toString().trim()
            // A query of two spaces trims to empty and goes to showPermissionDialog. Returning
            // true marks every editor action as handled, so the key's default action does not run.
            if (text.isEmpty()) pickerPresenter.showPermissionDialog() else pickerPresenter.setSearchText(text)
            true
        }
        val selector = findViewById<LinearLayout>(R.id.btnDistanceSelector)
        // Adds one row for each entry of DISTANCES, in list order. A tap goes through
        // setSelectedRadius, which also rechecks the rows.
        for (distance in DISTANCES) {
            selector.addView(DistanceItemView(context, distance).apply { setOnClickListener { setSelectedRadius(distance) } })
        }
    }

    override fun onMapReady(map: HuaweiMap) {
        this.map = map
        val saved = AppSettings2.getLatLng()
        // A saved point of exactly 0,0 counts as none and leaves the camera where it is; any other
        // point is centred at zoom 12.
        if (saved.latitude != 0.0 || saved.longitude != 0.0) map.moveCamera(CameraUpdateFactory.newLatLngZoom(saved.getLatLngHuawei(), 12f))
        // Moves the user makes reach the presenter; moves of the app's own only the pin.
        map.setOnCameraMoveListener {
            CallbackDispatcher(this, 4).onCameraMove()
            if (!movingByApp) pickerPresenter.onCameraMove()
        }
        map.setOnCameraIdleListener {
            // Re-enables the button that setMarkedLocationBtnClickable may have turned off during
            // a move, then the presenter redraws the stores in view.
            markedLocationButton.isEnabled = true
            findViewById<LocationpickerOverlayHuawei>(R.id.locationOverLayHuawei).pulse()
            pickerPresenter.hideLoading()
        }
        // Started last, so presenter calls such as getBounds and setMarkerOnMap already find the
        // map.
        pickerPresenter.start()
    }

    /** GPS: needs the permission and the device's location switched on; the presenter says which is missing. */
    private fun useMyLocation() {
        val location = LocationManager.getInstance(context)
        // Permission is checked before the location switch, so a user lacking both sees only the
        // permission alert.
        when {
            !location.hasLocationPermission() -> pickerPresenter.showLocationPermissionAlert()
            !location.isLocationEnabled() -> showAlert(R.string.location_picker_alert_box_location_title, R.string.location_picker_alert_box_location_description, false)
            else -> pickerPresenter.clearMarkers()
        }
    }

    override fun setPresenter(presenter: LocationPickerView) {
        this.pickerPresenter = presenter
    }

    override fun setHintForList(textId: Int) {
        findViewById<TextView>(R.id.tvHintForList).setText(textId)
    }

    override fun setSearchEnabled(enabled: Boolean) {
        search.isEnabled = enabled
    }

    override fun getSelectedRadius(): Double? = selectedRadius

    override fun setSelectedRadius(radius: Double) {
        selectedRadius = radius
        val selector = findViewById<LinearLayout>(R.id.btnDistanceSelector)
        // Checks only the row whose distance equals the radius exactly. With 5.0 the third row is
        // checked, while 3.0 leaves every row unchecked but is still stored.
        for (i in 0 until selector.childCount) (selector.getChildAt(i) as DistanceItemView).let { it.setChecked(it.distance == radius) }
    }

    override fun isSheetExpanded(): Boolean = sheetExpanded

    /** The part of the map on screen. */
    override fun getBounds(): LatLngBounds? = map?.projection?.let {
        // The screen's bottom-left corner (0, height) becomes the south-west point and the
        // top-right corner (width, 0) the north-east one.
        LatLngBounds(it.fromScreenLocation(Point(0, height)), it.fromScreenLocation(Point(width, 0)))
    }

    override fun isInBounds(bounds: LatLngBounds, location: LatLngInfo): Boolean = bounds.contains(location.getLatLngHuawei())

    override fun setMarkerOnMap(stores: List<LatLngInfo>) {
        // Old pins are removed before the new ones are added, so each call replaces the whole set.
        storeMarkers.forEach { it.remove() }
        storeMarkers.clear()
        map?.let { map -> stores.forEach { storeMarkers += map.addMarker(MarkerOptions().position(it.getLatLngHuawei())) } }
    }

    override fun showAlert(titleId: Int, descriptionId: Int, isPermission: Boolean) {
        errorView.setLocationError(titleId, descriptionId, isPermission) { pickerPresenter.enableConfirmButton() }
    }

    override fun setTextOnBtnUseMarkedLocation(textId: Int) {
        markedLocationButton.setText(textId)
    }

    /** Off while the map flies to a search result; on again once it stands still. */
    override fun setMarkedLocationBtnClickable(clickable: Boolean) {
        markedLocationButton.isEnabled = clickable
    }

    override fun showMarkerInfo() {
        findViewById<View>(R.id.tvMarkerInfo).visibility = View.VISIBLE
    }

    override fun hideMarkerInfo() {
        findViewById<View>(R.id.tvMarkerInfo).visibility = View.GONE
    }

    override fun getZoomLevel(): Float = map?.cameraPosition?.zoom ?: 0f

    override fun setLoading(loading: Boolean) {
        findViewById<View>(R.id.progress).visibility = if (loading) View.VISIBLE else View.GONE
    }

    override fun setRefreshing(refreshing: Boolean) = setLoading(refreshing)

    override fun setListVisible(visible: Boolean) {
        searchList.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun showList() = setListVisible(true)

    /** One row a place; a tap closes the search and hands the place to the pickerPresenter. None: says so. */
    override fun showSearchResults(results: List<Locations>) {
        setLoading(false)
        // Keeps child 0 and removes every row after it: with 4 children, children 1 to 3 go.
        searchList.removeViews(1, searchList.childCount - 1)
        // With no results only the hint changes, and the list is still shown below.
        if (results.isEmpty()) setHintForList(R.string.location_picker_no_results)
        for (place in results) {
            // A place without a location hands null to showLocationDetails.
            val point = place.location?.let { LatLngInfo(it.latitude, it.longitude) }
            searchList.addView(TextView(context).apply {
                text = place.name
                setOnClickListener {
                    setListVisible(false)
                    hideKeyboard()
                    // Clearing focus fires the focus listener, so showAddress reaches the
                    // presenter before showLocationDetails.
                    search.clearFocus()
                    pickerPresenter.showLocationDetails(point, place.name)
                }
            })
        }
        showList()
    }

    override fun showRetry() {
        findViewById<View>(R.id.btnUseMyLocation).visibility = View.VISIBLE
    }

    override fun setCompassEnabled(enabled: Boolean) {
        map?.uiSettings?.isCompassEnabled = enabled
    }

    override fun setMapEnabled(enabled: Boolean) {
        findViewById<View>(R.id.huaweiMapView).isEnabled = enabled
    }

    override fun setMyLocationEnabled(enabled: Boolean) {
        map?.isMyLocationEnabled = enabled && LocationManager.getInstance(context).hasLocationPermission()
    }

    override fun collapseSheet() {
        sheetExpanded = false
    }

    override fun expandSheet() {
        sheet.visibility = View.VISIBLE
        sheetExpanded = true
    }

    override fun showSheet() = expandSheet()

    override fun hideSheet() {
        sheet.visibility = View.GONE
        sheetExpanded = false
    }

    override fun moveToCurrentLocation() {
        try {
            moveCamera(LocationManager.getInstance(context).currentLocation())
        } catch (e: app.location.LocationException) {
            // Without the device's location the map stays where it is.
        }
    }

    /** The map flies there after the current step, as a camera animation would. */
    override fun moveCamera(location: LatLngInfo) {
        val map = map ?: return
        // Posted to the view's queue, so the move happens after the current call returns.
        post {
            movingByApp = true
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(location.getLatLngHuawei(), 12f))
            movingByApp = false
        }
    }

    override fun hideKeyboard() {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(windowToken, 0)
    }

    override fun finishScreen() = hostActivity.finish()

    companion object {
        /** The radii (km) the distance rows offer. */
        val DISTANCES = listOf(1.0, 2.0, 5.0, 10.0, 15.0, 30.0)
    }
}
