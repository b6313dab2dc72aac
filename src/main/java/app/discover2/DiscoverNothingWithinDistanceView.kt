/*
 * Shows the nothing-within-distance row at full width and content height. It fills the title,
 * subtext and an optional spacer label from the bucket each time setDiscoverRow gets a
 * NothingWithinDistanceRow.
 */
package app.discover2

import android.content.Context
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.recyclerview.widget.RecyclerView
import bindings.NothingWithinDistanceViewBinding
import com.app.tgtg.model.remote.discover.response.DiscoverBucket
import v5.BucketItem
import v5.NothingWithinDistanceRow

class DiscoverNothingWithinDistanceView(context: Context) : DiscoverRowView(context, null, 0) {
    lateinit var binding: NothingWithinDistanceViewBinding
    lateinit var bucket: DiscoverBucket

    init {
        binding = NothingWithinDistanceViewBinding.inflate(android.view.LayoutInflater.from(context), this, true)

        layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
    }

    override fun setDiscoverRow(discoverRow: BucketItem) {
        if (discoverRow !is NothingWithinDistanceRow) {
            return
        }

        bucket = discoverRow.bucket
        binding.title.text = bucket.title
        binding.subtext.text = bucket.subtext

        // With a null or empty spacer the label goes INVISIBLE, so it keeps its space in the
        // layout but shows nothing; otherwise the bucket's spacer becomes its text.
        if (bucket.spacer.isNullOrEmpty()) {
            binding.spacer.visibility = View.INVISIBLE
        } else {
            binding.spacer.text = bucket.spacer
        }
    }
}
