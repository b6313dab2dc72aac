/*
 * Declares what the picker's presenter can do to its screen: move the camera, draw store pins and
 * test them against the visible bounds, run the search field and its result list, show or hide the
 * sheet, alerts and progress, and pick a radius. BasicMapView implements it.
 */
package app.locationpicker

import com.app.tgtg.model.remote.item.LatLngInfo
import com.app.tgtg.model.remote.mapService.Locations
import com.huawei.hms.maps.model.LatLngBounds

/** The location picker's screen, as its presenter drives it. */
interface LocationPickerScreen {
    fun setPresenter(presenter: LocationPickerView)
    fun setHintForList(textId: Int)
    fun setSearchEnabled(enabled: Boolean)
    /**
     * Null while no radius has been chosen.
     */
    fun getSelectedRadius(): Double?
    fun setSelectedRadius(radius: Double)
    fun isSheetExpanded(): Boolean
    /**
     * Null while there is no map to project from.
     */
    fun getBounds(): LatLngBounds?
    fun isInBounds(bounds: LatLngBounds, location: LatLngInfo): Boolean
    fun setMarkerOnMap(stores: List<LatLngInfo>)
    fun showAlert(titleId: Int, descriptionId: Int, isPermission: Boolean)
    fun setTextOnBtnUseMarkedLocation(textId: Int)
    fun setMarkedLocationBtnClickable(clickable: Boolean)
    fun showMarkerInfo()
    fun hideMarkerInfo()
    fun getZoomLevel(): Float
    fun setLoading(loading: Boolean)
    fun setListVisible(visible: Boolean)
    fun showList()
    fun showSearchResults(results: List<Locations>)
    fun showRetry()
    fun setCompassEnabled(enabled: Boolean)
    fun setMapEnabled(enabled: Boolean)
    fun setMyLocationEnabled(enabled: Boolean)
    fun setRefreshing(refreshing: Boolean)
    fun collapseSheet()
    fun expandSheet()
    fun showSheet()
    fun hideSheet()
    fun moveToCurrentLocation()
    fun moveCamera(location: LatLngInfo)
    fun hideKeyboard()
    fun finishScreen()
}
