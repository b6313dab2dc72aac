/*
 * Links list scrolling to the fragment. A vertical move of more than 10 pixels in either direction
 * refreshes the visible bucket views, and when scrolling comes to rest the pending recommendation
 * tooltip may show.
 */
package app.discover

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_IDLE

class DiscoverScrollListener(private val fragment: DiscoverFragment) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy > 10 || dy < -10) {
            fragment.refreshVisibleItems()
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == SCROLL_STATE_IDLE) {
            fragment.showRecommendationTooltip()
        }
    }
}
