package onboarding

import app.locationpicker.LocationPickerModel
import app.locationpicker.LocationPickerPresenter2
import com.app.tgtg.model.remote.item.LatLngInfo

/**
 * The device's location arrived. Kind 0 (target the picker's model): it is saved as the user's
 * location. Kind 1 (target the picker's presenter): the map goes back to it.
 */
class CurrentLocationCallback(val target: Any, val kind: Int) {
    fun invoke(location: LatLngInfo) {
        when (kind) {
            0 -> (target as LocationPickerModel).saveLocation(location)
            else -> (target as LocationPickerPresenter2).view.moveCamera(location)
        }
    }
}
