/*
 * Runs a location picker screen: it takes the view's callbacks, reads and writes the saved radius,
 * query, zoom and location through model, updates the view and hands navigation to router. start
 * must run first, because it registers this presenter with the view, seeds the radius and starts
 * loading stores. onCameraMove and showLocationDetails set the flags cameraMoved and fromSearch,
 * and showMarker reads them to choose between saving the marker as a selected location or falling
 * back to clearMarkers. Both confirm paths log a pick event and then open the main screen during
 * onboarding or finish with a refresh otherwise.
 */
package app.locationpicker

import analytics.Analytics
import analytics.EventAction
import android.util.Log
import com.app.tgtg.R
import com.app.tgtg.model.remote.item.LatLngInfo
import formatting.PriceFormatter
import kotlin.math.roundToInt
import onboarding.CurrentLocationCallback

class LocationPickerPresenter2(
    val view: LocationPickerScreen,
    val model: LocationPickerPresenter,
    val router: LocationNavigator,
) : LocationPickerView {

    /**
     * Stores that hideLoading turns into markers; while this is null, hideLoading only logs.
     */
    var storeCache: List<LatLngInfo>? = null

    var hintShown = false
    var fromSearch = false
    var onboarding = false
    var cameraMoved = false


    // Falls back to 5 miles (8.045 km) or 10 km when no radius has been saved
    val defaultRadius: Double
        get() = model.getSavedRadius().let {
            // A saved value of exactly 0.0 counts as unset.
            if (it != 0.0) it else {
                if (PriceFormatter.usesMiles()) 8.045 else 10.0
            }
        }

    /**
     * Rounds to the nearest whole number, so the miles default 8.045 gives 8; in this class it
     * feeds only the analytics calls.
     */
    val distanceInKm: Int
        get() = defaultRadius.roundToInt()


    override fun showPermissionDialog() {
        view.setHintForList(R.string.location_picker_hint_for_list)
        view.setSearchEnabled(true)
        hintShown = false
    }

    override fun setSearchText(text: String) {
        // Each search passes the query text and 0 to a new SearchResultCallback that holds this
        // presenter.
        model.searchLocation(text, SearchResultCallback(this, text, 0))
    }

    override fun setLocationEnabled(isOnboarding: Boolean) {
        this.onboarding = isOnboarding
    }

    /**
     * Confirms the current position: it stores the query "Your location", copies the view's radius
     * to the model, logs a GPS pick and leaves the screen.
     */
    override fun clearMarkers() {
        model.saveQuery("Your location")
        // When the view returns null nothing is saved, so the model keeps its earlier radius.
        view.getSelectedRadius()?.toDouble()?.also {
            model.setSavedRadius(view.getSelectedRadius()!!)
        }
        Analytics.AnalyticsLogger.logAction(
            EventAction.ACTION_LOCATION_PICKED,
            mapOf(
                "Type" to "GPS",
                "Distance_Km" to distanceInKm
            )
        )
        // distanceInKm reads model.getSavedRadius again here, after the save above.
        Analytics.AnalyticsLogger.setRadius(distanceInKm)
        if (onboarding) {
            router.openMainScreen()
        } else {
            router.finishWithRefresh()
        }
    }

    override fun hideLoading() {
        // Markers are drawn only when both a cache exists and the sheet is expanded, and then only
        // for stores inside the view's current bounds.
        if (storeCache != null && view.isSheetExpanded()) {
            val bounds = view.getBounds()
            view.setMarkerOnMap(
                storeCache!!.filter { view.isInBounds(bounds!!, it) }
            )
        } else {
            Log.d(
                "LocationPickerPresenter",
                "StoreCache -> $storeCache | isMapReady -> ${view.isSheetExpanded()} "
            )
        }
    }

    override fun showLocationPermissionAlert() {
        view.showAlert(
            R.string.location_picker_alert_box_permission_title,
            R.string.location_picker_alert_box_permission_description,
            true
        )
    }

    override fun onCameraMove() {
        // cameraMoved lets showMarker save the marker, and clearing fromSearch makes its logged
        // type "Map".
        cameraMoved = true
        fromSearch = false
        view.setTextOnBtnUseMarkedLocation(R.string.location_picker_user_selected_location)
        view.showMarkerInfo()
    }

    override fun showMarker(marker: LatLngInfo) {

        // For example, with no camera move, no search and the saved address "Your location", the
        // marker is not saved and clearMarkers runs instead.
        if (cameraMoved || fromSearch || model.getSavedAddress() != "Your location") {

            model.saveZoomLevel(view.getZoomLevel())

            model.saveQuery("Selected location")

            model.saveLocation(marker)

            Analytics.AnalyticsLogger.logAction(
                EventAction.ACTION_LOCATION_PICKED,
                mapOf(
                    "Type" to if (fromSearch) "Search" else "Map",
                    "Distance_Km" to distanceInKm
                )
            )

            Analytics.AnalyticsLogger.setRadius(distanceInKm)
            if (onboarding) {
                router.openMainScreen()
            } else {
                router.finishWithRefresh()
            }
            // Loading is switched off only after navigation has been requested.
            view.setLoading(false)
        } else {
            clearMarkers()
        }
    }

    override fun enableConfirmButton() {
        router.openLocationSettings()
    }

    override fun disableConfirmButton() {
        router.openAppSettings()
    }

    override fun showLoading() {
        router.openMainScreen()
    }

    override fun start() {
        // The view gets this presenter before any other view call.
        view.setPresenter(this)
        view.setSelectedRadius(defaultRadius)
        view.setListVisible(model.hasSavedLocation())
        // Store results come back through a StoresLoadedCallback holding this presenter.
        model.loadAllStores(StoresLoadedCallback(this, 0))
        Analytics.AnalyticsLogger.logScreen(
            EventAction.SCREEN_LOCATIONPICKER,
            "Source",
            if (onboarding) "Onboarding" else "Browsing"
        )
    }

    override fun showLocationDetails(marker: LatLngInfo?, address: String?) {
        view.showRetry()
        view.setSearchEnabled(false)
        view.setCompassEnabled(false)
        view.collapseSheet()
        view.moveToCurrentLocation()
        view.showMarkerInfo()
        marker?.also {
            view.moveCamera(it)
        }
        view.expandSheet()
        view.setLoading(false)
        view.setMarkedLocationBtnClickable(false)
        view.setTextOnBtnUseMarkedLocation(R.string.location_picker_user_selected_location)
        // Set last, so the next showMarker logs "Search" unless onCameraMove clears it first.
        fromSearch = true
    }

    override fun showMessage(textId: Int, text: String?) {
        // Search and the list hint come back only for a non-null empty text with textId 0; the map
        // is disabled and the list shown in every case.
        if (text != null && textId == 0 && text.isEmpty()) {
            view.setSearchEnabled(true)
            view.setHintForList(R.string.location_picker_hint_for_list)
        }
        view.setMapEnabled(false)
        view.setRefreshing(true)
        view.showList()
    }

    override fun showAddress(address: String?) {
        // Only an empty string disables search; null leaves it as it is.
        if (address != null && address.isEmpty()) {
            view.setSearchEnabled(false)
        }
        view.setRefreshing(false)
        view.setMapEnabled(true)
        view.hideMarkerInfo()
        view.hideSheet()
        view.showRetry()
    }

    override fun isMapReady(): Boolean {
        return onboarding
    }

    override fun updateCameraPosition() {
        clearMarkers()
    }

    override fun hideMarker() {
        // The current location is requested first, and the screen is then either closed
        // (onboarding or no saved location) or kept with the sheet and the apply-changes label.
        model.loadCurrentLocation(CurrentLocationCallback(this, 1))

        if (!model.hasSavedLocation()) view.hideKeyboard()
        if (onboarding || !model.hasSavedLocation()) {
            view.setMyLocationEnabled(false)
            view.finishScreen()
        } else {
            view.showSheet()
            view.setTextOnBtnUseMarkedLocation(R.string.location_apply_changes_button)
        }
    }
}
