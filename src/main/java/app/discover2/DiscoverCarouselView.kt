/*
 * Shows a bucket's items as a horizontally paging carousel with a row of page dots and a timed
 * auto-advance. setDiscoverRow loads the items into the adapter and calls updateDots(0).
 * updateDots redraws the dots and, while the shared autoScrollEnabled flag is set, posts a scroll
 * to the next page 3000 ms later. That scroll changes the scroll state, the scroll listener calls
 * updateDots again with the new page, and the loop repeats until a fling clears the flag. When the
 * adapter reports a change, an empty list cancels the pending advance and runs the self-removal
 * callback.
 */
package app.discover2

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.tgtg.R
import com.app.tgtg.customview.SpeedyLinearLayoutManager
import i7.dpToPx
import u5.CarouselAdapter
import u6.DiscoverCarouselBinding
import v5.BucketItem
import v5.CarouselBucketItem

class DiscoverCarouselView(context: Context):DiscoverRowView(context,null,0){
    private lateinit var discoverRow:BucketItem
    private var binding: DiscoverCarouselBinding
    private var buckets = arrayListOf<BucketItem>()
    /**
     * Created on first use. The no-argument Handler is bound to the looper of the thread that
     * first reads it, and it holds at most one pending page-advance post.
     */
    private val nextPageHandler = lazy { Handler() }
    private val layoutManager: RecyclerView.LayoutManager
    /**
     * Stays null until the parent calls setSelfRemovalRunnable; an emptied carousel then only
     * cancels its timer.
     */
    private var selfRemovalRunnable: Runnable? = null
    private var adapter: CarouselAdapter

    @SuppressLint("ClickableViewAccessibility")
    val touchListener:View.OnTouchListener

    private var gestureDetector:GestureDetector

    companion object{
        /**
         * Lives in the companion, so one value is shared by every carousel instance; in this file
         * only FlingListener writes it, and only to false.
         */
        var autoScrollEnabled:Boolean = true

        /**
         * Re-syncs the dots and padding with the adapter's current contents. If no item is fully
         * visible the position is -1, so updateDots clears the dots and schedules no advance.
         */
        @JvmStatic fun scheduleSetup(t: DiscoverCarouselView){
            val layoutManager = t.layoutManager as SpeedyLinearLayoutManager
            t.updateDots(layoutManager.findFirstCompletelyVisibleItemPosition())
            t.setCarouselPadding(t.adapter.items.size >1)
        }

        /**
         * Reached through the adapter's onItemsChanged hook. A non-empty list is re-synced through
         * scheduleSetup after a 100 ms delay on a new Handler.
         */
        private fun finishIfEmpty(t: DiscoverCarouselView, changed:Boolean){
            if(t.adapter.items.isEmpty()) {
                t.nextPageHandler.value.removeCallbacksAndMessages(null)
                t.selfRemovalRunnable?.run()
            }else{
                Handler().postDelayed({ scheduleSetup(t) },100)
            }
        }
    }

    init {
        val inflater = LayoutInflater.from(context)
        binding = DiscoverCarouselBinding.inflate(inflater, this, true)
        // Feeds every touch to the fling detector but returns false, so the RecyclerView still
        // handles the event. gestureDetector is read only when a touch arrives, which is after
        // init has assigned it below.
        touchListener = View.OnTouchListener { _, event ->
            gestureDetector.onTouchEvent(event)
            false
        }
        layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)

        layoutManager = SpeedyLinearLayoutManager(context)
        (layoutManager as LinearLayoutManager).orientation = LinearLayoutManager.HORIZONTAL
        // Makes each scroll settle on a single item, so after a scroll one item is fully visible
        // and its index selects the filled dot.
        androidx.recyclerview.widget.PagerSnapHelper().attachToRecyclerView(binding.recyclerView)
        adapter = CarouselAdapter()
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        binding.recyclerView.setOnTouchListener(touchListener)
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (adapter.items.size > 1)
                    // The position is -1 while no item is fully visible; those states are skipped,
                    // so the dots keep showing the last page.
                    if((layoutManager as SpeedyLinearLayoutManager).findFirstCompletelyVisibleItemPosition() >=0)
                        updateDots((layoutManager as SpeedyLinearLayoutManager).findFirstCompletelyVisibleItemPosition())
            }
        })
        gestureDetector = GestureDetector(context, FlingListener())

    }

    /**
     * Nested rather than inner, so it reaches the carousel only through the shared companion flag;
     * one strong horizontal fling stops auto-advance for every carousel.
     */
    internal class FlingListener : GestureDetector.SimpleOnGestureListener() {

        //attributes relating to fling physics
        private val minFlingDistance: Int = 300
        private val minFlingVelocity: Int = 300

        override fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean {
            if (autoScrollEnabled && e1 != null && e2 != null) {
                try {
                    // Both the horizontal travel distance and the horizontal speed must exceed 300
                    // before auto-scrolling is switched off.
                    if (Math.abs(e2.x - e1.x) > minFlingDistance && Math.abs(velocityX) > minFlingVelocity) {
                        autoScrollEnabled = false

                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Returning false leaves the fling unconsumed.
            return false
        }
    }

    fun updateDots(position:Int){
        val views = ArrayList<TextView>()
        // The dots are cleared before the check, so a negative position or a single item leaves
        // the row empty.
        binding.dotsContainer.removeAllViews()
        if(position>=0 && adapter.items.size>1)
        adapter.items.forEachIndexed { i,_ ->
            val dot = TextView(context)
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // Each dot is a 7 dp square with 9 dp on each side, so three dots span 3 × 25 = 75 dp.
            params.setMargins(dpToPx(9),0,dpToPx(9),0)
            params.height = dpToPx(7)
            params.width = dpToPx(7)
            dot.layoutParams = params
            dot.background = if (i==position)
                context.getDrawable(R.drawable.discover_carousel_filled_dot_background)
            else
                context.getDrawable(R.drawable.discover_carousel_empty_dot_background)
            binding.dotsContainer.addView(dot)
            // This block runs once per dot. Each pass cancels the earlier post and posts again, so
            // after the loop exactly one advance is pending, 3000 ms out.
            if(autoScrollEnabled) {
                // advances the carousel to the next page, wrapping around to the first
                val nextPage = Runnable {
                    // With 3 items at position 2, 3 < 3 fails and the carousel wraps to 0; at
                    // position 0 it moves to 1.
                    val nextPosition = if (position + 1 < adapter.items.size) position + 1 else 0
                    binding.recyclerView.smoothScrollToPosition(nextPosition)
                }
                nextPageHandler.value.removeCallbacksAndMessages(null)
                nextPageHandler.value.postDelayed(nextPage,3000)
            }
        }
    }
    private fun setCarouselPadding(scroll:Boolean){

        if(scroll)
            binding.recyclerView.setPadding(dpToPx(24),0,dpToPx(24),0)
        else{
            binding.recyclerView.setPadding(dpToPx(8),0,dpToPx(8),0)
        }
    }
    /**
     * Throws UninitializedPropertyAccessException until a CarouselBucketItem has been bound.
     */
    fun getBucket(): BucketItem {
        return this.discoverRow
    }

    override fun setDiscoverRow(discoverRow: BucketItem) {
        // Rows of any other type are ignored and leave the current contents unchanged.
        if(discoverRow !is CarouselBucketItem)
            return
        this.discoverRow = discoverRow
        buckets = ArrayList()

        buckets.addAll(discoverRow.items)
        setCarouselPadding(buckets.size>1)

        adapter.items.clear()
        adapter.items.addAll(buckets)
        adapter.notifyDataSetChanged()
        adapter.onItemsChanged = { finishIfEmpty(this, it) }
        // Starts on the first page, which also starts the auto-advance timer when it is enabled.
        updateDots(0)

    }

    fun setSelfRemovalRunnable(removeSelfFromParent: Runnable) {
        selfRemovalRunnable = removeSelfFromParent
    }
}
