package app.locationpicker

import com.app.tgtg.model.remote.item.LatLngInfo

/** What the location picker's screen asks of its presenter ([LocationPickerPresenter2]). */
interface LocationPickerView {
    /** Loads the stores and shows the saved radius. */
    fun start()

    /** Whether the picker runs in onboarding. */
    fun setLocationEnabled(isOnboarding: Boolean)

    /** The device's location is the pick. */
    fun clearMarkers()

    /** The permission was just given: the device's location is the pick. */
    fun updateCameraPosition()

    /** The point under the pin is the pick. */
    fun showMarker(marker: LatLngInfo)

    /** The map moved by hand. */
    fun onCameraMove()

    /** Draws the stores inside the visible map. */
    fun hideLoading()

    /** Searches places by name. */
    fun setSearchText(text: String)

    /** The search field is empty: the hint comes back. */
    fun showPermissionDialog()

    /** The search field was opened; [text] is its text. */
    fun showMessage(textId: Int, text: String?)

    /** The search field was closed; [address] is its text. */
    fun showAddress(address: String?)

    /** A search result was tapped: the map goes to it. */
    fun showLocationDetails(marker: LatLngInfo?, address: String?)

    fun showLocationPermissionAlert()

    /** Opens the device's location settings. */
    fun enableConfirmButton()

    /** Opens the app's settings. */
    fun disableConfirmButton()

    /** Onboarding: on to the main screen. */
    fun showLoading()

    fun isMapReady(): Boolean

    /** Back: closes the picker, or returns to the sheet when a location is saved. */
    fun hideMarker()
}
