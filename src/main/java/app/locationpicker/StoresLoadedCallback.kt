package app.locationpicker

import com.app.tgtg.model.remote.item.LatLngInfo

/** The stores' locations arrived; kind 0 caches them in the presenter and draws those in view. */
class StoresLoadedCallback(val presenter: LocationPickerPresenter2, val kind: Int) {
    fun invoke(stores: List<LatLngInfo>) {
        if (kind == 0) {
            presenter.storeCache = stores
            presenter.hideLoading()
        }
    }
}
