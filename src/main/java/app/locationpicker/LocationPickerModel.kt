package app.locationpicker

import android.content.Context
import android.util.Log
import app.activity.SwitchingCallback
import app.callbacks2.CallbackDispatcher
import app.location.LocationException
import app.network.api.ApiClient
import app.network.api.ApiService
import com.app.tgtg.model.remote.item.LatLngInfo
import com.app.tgtg.model.remote.mapService.GeoLocation
import com.app.tgtg.model.remote.mapService.request.LocationRequest
import core.LocationManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import managers.LocationStore
import onboarding.CurrentLocationCallback
import settings.AppSettings2

/**
 * The location picker's data: the user's saved location, name and radius (AppSettings2), the
 * device's location, and the server's place search, reverse lookup and store locations.
 */
class LocationPickerModel(private val context: Context, private val scope: CoroutineScope) : LocationPickerPresenter {
    private val api: ApiService
        get() = (ApiClient.instance ?: ApiClient(true, true).also { ApiClient.instance = it }).apiService

    override fun getSavedRadius(): Double = AppSettings2.getRadius()

    override fun setSavedRadius(radius: Double) = AppSettings2.setCustomRadius(radius)

    override fun getSavedAddress(): String = AppSettings2.selectedLocation()

    override fun hasSavedLocation(): Boolean = AppSettings2.selectedLocation() != AppSettings2.NO_LOCATION

    /** Saves the location's kind ("Your location" or "Selected location"); the device's location is saved with the first. */
    override fun saveQuery(query: String) {
        AppSettings2.saveLocation(query)
        if (query == "Your location") loadCurrentLocation(CurrentLocationCallback(this, 0))
    }

    override fun saveZoomLevel(zoom: Float) {
        LocationStore.getInstance(context).zoomLevel = zoom
    }

    /** Saves the point and looks its name up on the server; the answer lands in LocationStore (CallbackDispatcher's fallback kind). */
    override fun saveLocation(location: LatLngInfo) {
        AppSettings2.saveLatitude(location.latitude, location.longitude)
        api.reverseLookupLocation(GeoLocation(location.latitude, location.longitude))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CallbackDispatcher(LocationStore.getInstance(context), 0)) { Log.w("LocationPickerModel", "Reverse lookup failed", it) }
    }

    override fun searchLocation(text: String, callback: SearchResultCallback) {
        api.searchLocation(LocationRequest(text, AppSettings2.getLatLng()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(callback, SwitchingCallback(this, 1))
    }

    override fun loadAllStores(callback: StoresLoadedCallback) {
        scope.launch {
            try {
                callback.invoke(api.getBusinessLocationPicker().locations)
            } catch (e: Exception) {
                Log.w("LocationPickerModel", "Store locations failed", e)
            }
        }
    }

    /** Hands the device's location to the callback; without permission or a fix, nothing. */
    override fun loadCurrentLocation(callback: CurrentLocationCallback) {
        try {
            callback.invoke(LocationManager.getInstance(context).currentLocation())
        } catch (e: LocationException) {
            Log.d("LocationPickerModel", "No device location: ${e.message}")
        }
    }
}
