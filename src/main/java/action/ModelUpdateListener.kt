package action

import com.app.tgtg.activities.tabdiscover.discover_refactored.DiscoverViewModel
import listitem.DiscoverListItem

/**
 * Runs after a screen opened from a list returns; kind 0 is Discover, which reloads the clicked
 * item's bucket list so its favourite and stock show current values.
 */
class ModelUpdateListener(private val model: Any, private val item: Any, private val tracker: Any?, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val viewModel = model as DiscoverViewModel
                if ((item as DiscoverListItem).item != null) {
                    viewModel.loadDiscover(true, tracker as app.tracking.Tracker?)
                }
            }
        }
    }
}
