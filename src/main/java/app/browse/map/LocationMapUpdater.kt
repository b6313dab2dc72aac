package app.browse.map

import analytics.Analytics
import analytics.EventAction

/**
 * Action: log the event and update the map search area.
 */
internal class LocationMapUpdater(private val browseMap: BrowseMapHuawei) : () -> Unit {
    override fun invoke() {
        // The event is logged before the search area changes, with Was_GPS always true.
        Analytics.instance.trackEvent(EventAction.ACTION_UPDATE_LOCATION_MAP, "Was_GPS", true)
        browseMap.updateSearchArea()
    }
}
