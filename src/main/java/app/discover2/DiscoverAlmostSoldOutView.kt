/*
 * Shows a bucket's title and subtext with a progress bar that climbs from 50 to 85, or to 100 when
 * the row is full. Init inflates the binding and parks the bar at startProgress. Each
 * setDiscoverRow call then fills the text and starts a ValueAnimator, whose ticks
 * DiscoverAnimatorListener kind 0 writes into the bar.
 */
package app.discover2

import android.animation.ValueAnimator
import android.content.Context
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.recyclerview.widget.RecyclerView
import bindings.AlmostSoldOutViewBinding
import com.app.tgtg.model.remote.discover.response.DiscoverBucket
import v5.AlmostSoldOutRow
import v5.BucketItem

class DiscoverAlmostSoldOutView(context: Context) : DiscoverRowView(context, null, 0) {
    lateinit var binding: AlmostSoldOutViewBinding
    lateinit var bucket: DiscoverBucket
    var full = false

    val startProgress = 50
    val normalProgress = 85
    val fullProgress = 100

    init {
        binding = AlmostSoldOutViewBinding.inflate(android.view.LayoutInflater.from(context), this, true)

        layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT)

        binding.progressBar.progress = startProgress
    }

    override fun setDiscoverRow(discoverRow: BucketItem) {
        // Rows of any other type leave the view unchanged.
        if (discoverRow !is AlmostSoldOutRow) {
            return
        }

        bucket = discoverRow.bucket
        full = discoverRow.full
        binding.title.text = bucket.title
        binding.subtext.text = bucket.subtext

        val desiredProgress = if (full) fullProgress else normalProgress

        val animation = ValueAnimator.ofInt(startProgress, desiredProgress)
        animation.addUpdateListener(DiscoverAnimatorListener(this, 0))
        // The bar waits 300 ms, then climbs over 800 ms.
        animation.startDelay = 300
        animation.duration = 800
        animation.start()
    }
}
