package app.locationpicker

import com.app.tgtg.model.remote.mapService.response.SearchLocationResponse
import io.reactivex.functions.Consumer

/** The server's places for [text]; kind 0 lists them on the picker's screen. */
class SearchResultCallback(val presenter: LocationPickerPresenter2, val text: String, val kind: Int) : Consumer<SearchLocationResponse> {
    override fun accept(response: SearchLocationResponse) {
        if (kind == 0) presenter.view.showSearchResults(response.locations.orEmpty())
    }
}
