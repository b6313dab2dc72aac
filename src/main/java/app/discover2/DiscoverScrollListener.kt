package app.discover2

import androidx.recyclerview.widget.RecyclerView

class DiscoverScrollListener(val callback: BucketView) : RecyclerView.OnScrollListener() {

    /**
     * Vertical movement is ignored, and the callback fires on every qualifying scroll event, not
     * once per gesture.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Reports horizontal scrolls of more than 10 pixels either way
        if (dx > 10 || dx < -10) {
            callback.onScrollPastThreshold()
        }
    }
}
