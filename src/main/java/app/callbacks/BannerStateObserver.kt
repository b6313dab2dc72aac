package app.callbacks

import androidx.lifecycle.Observer
import app.banner.BrowseFragment
import app.browse.map.BrowseMapHuawei
import app.discover.DiscoverFragment

/**
 * State observer of one screen, chosen by kind: 3 the item screen (the item loaded), 4 Discover (recommendation tooltip may
 * show), 5 Browse (the main banner came or went), 6 the Huawei map (items are loading).
 */
class BannerStateObserver(private val target: Any, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val on = value == true
        when (kind) {
            3 -> (target as com.app.tgtg.activities.itemview.ItemViewActivity).showItem(value as com.app.tgtg.model.remote.item.response.Item?)
            4 -> {
                val fragment = target as DiscoverFragment
                fragment.tooltipPending = on
                if (on) fragment.showRecommendationTooltip()
            }
            5 -> (target as BrowseFragment).run { updatePagerLayout(); animateBannerPadding(on) }
            6 -> {
                val map = target as BrowseMapHuawei
                if (on && map.isVisible) map.getOverlayHelper().showAnchored(map.view) else map.getOverlayHelper().dismissLoader()
            }
        }
    }
}
