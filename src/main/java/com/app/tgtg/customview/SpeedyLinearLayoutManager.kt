/*
 * A vertical LinearLayoutManager whose smooth scrolls take a time scaled to screen density. Each
 * smoothScrollToPosition call creates a new DpiSmoothScroller aimed at the target position and
 * starts it. The scroller's speed comes from the display's densityDpi.
 */
package com.app.tgtg.customview

import android.content.Context
import android.util.AttributeSet
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class SpeedyLinearLayoutManager : LinearLayoutManager {

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)
    /**
     * The one-argument constructor gives a vertical list that is not reversed.
     */
    constructor(context: Context?) : super(context, VERTICAL, false)

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State,
        position: Int,
    ) {
        val smoothScroller: LinearSmoothScroller = DpiSmoothScroller(recyclerView.context)
        smoothScroller.targetPosition = position

        startSmoothScroll(smoothScroller)
    }

    class DpiSmoothScroller(context: Context) : LinearSmoothScroller(context) {
        /**
         * At 480 dpi this returns 50 / 480 ≈ 0.104 ms per pixel, so a 1000 px scroll takes about
         * 104 ms. Denser screens get a smaller value per pixel.
         */
        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            // Scroll speed in milliseconds per pixel
            return 50f / displayMetrics.densityDpi
        }
    }
}
