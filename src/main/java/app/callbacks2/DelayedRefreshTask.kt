package app.callbacks2

import app.banner.BrowseFragment
import app.discover.DiscoverFragment
import com.app.tgtg.activities.donations.DonationActivity

/**
 * A delayed step on [target], selected by [kind]: 4 refreshes the Discover tab's visible rows; 5
 * reloads the Browse tab's page for a changed filter; any
 * other kind closes the donation screen's payment sheet.
 */
class DelayedRefreshTask @JvmOverloads constructor(val target: Any, val kind: Int = 0) : Runnable {
    override fun run() {
        when (kind) {
            // The Discover view may be gone by then (another tab opened within the delay).
            4 -> (target as DiscoverFragment).takeIf { it.binding != null }?.refreshVisibleItems()
            5 -> (target as BrowseFragment).refreshCurrentPage()
            else -> (target as DonationActivity).dismissPaymentSheet(true)
        }
    }
}
