/*
 * Declares the data side of the location picker: the saved radius, address, place and zoom, the
 * server's place search and store locations, and the device's location. Results that come later go
 * to the callback objects passed in.
 */
package app.locationpicker

import com.app.tgtg.model.remote.item.LatLngInfo
import onboarding.CurrentLocationCallback

/** The location picker's data, as its presenter reads and saves it ([LocationPickerModel]). */
interface LocationPickerPresenter {
    fun getSavedRadius(): Double
    fun setSavedRadius(radius: Double)
    fun getSavedAddress(): String
    fun hasSavedLocation(): Boolean
    fun saveQuery(query: String)
    fun saveZoomLevel(zoom: Float)
    fun saveLocation(location: LatLngInfo)
    fun searchLocation(text: String, callback: SearchResultCallback)
    fun loadAllStores(callback: StoresLoadedCallback)
    fun loadCurrentLocation(callback: CurrentLocationCallback)
}
