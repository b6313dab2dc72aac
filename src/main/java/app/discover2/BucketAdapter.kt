package app.discover2

import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.app.tgtg.model.remote.discover.response.DiscoverBucket
import com.app.tgtg.model.remote.item.response.Item
import listeners.ItemClickListener
import v5.AlmostSoldOutRow
import v5.BucketItem
import v5.CarouselBucketItem
import v5.DonationBucketItem
import v5.HowDoesItWorkBucketItem
import v5.LocationBucketItem
import v5.NoRecommendationBucketItem
import v5.NotLiveHereRow
import v5.NothingWithinDistanceRow

/**
 * The Discover tab's rows: each bucket by its display type in its row view (items in a
 * BucketView), and a progress row for a placeholder while the buckets load. The Discover tab sets
 * the listeners for the rows to use.
 */
class BucketAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @JvmField
    val items = ArrayList<Any>()

    var onItemClickListener: ItemClickListener? = null
    var onItemInfoListener: ItemClickListener? = null
    var onFavoriteConsumer: ((Item) -> Unit)? = null
    var onNotificationListener: (() -> Unit)? = null

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        val bucket = items[position] as? DiscoverBucket ?: return PLACEHOLDER
        return ROW_TYPES.indexOf(bucket.displayType).takeIf { it >= 0 } ?: ITEMS
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val view: View = when (viewType) {
            0 -> DiscoverLocationView(context)
            1 -> DiscoverCarouselView(context)
            2 -> DiscoverAlmostSoldOutView(context)
            3 -> DiscoverNotLiveHereRowView(context)
            4 -> DiscoverNothingWithinDistanceView(context)
            5 -> DiscoverNoRecommendationView(context)
            6 -> DonationRowView(context)
            7 -> HowDoesItWorkRowView(context)
            ITEMS -> BucketView(context).also {
                it.onItemClickListener = onItemClickListener
                it.onItemInfoListener = onItemInfoListener
                it.onFavoriteConsumer = onFavoriteConsumer
            }
            else -> ProgressBar(context)
        }
        if (view.layoutParams == null) {
            view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bucket = items[position]
        val view = holder.itemView
        if (view is BucketView) view.bucket = bucket
        if (view !is DiscoverRowView || bucket !is DiscoverBucket) return
        view.setDiscoverRow(rowOf(bucket, true))
        // A row that the user closes (or that empties) leaves the list.
        val removeSelf = Runnable {
            val index = items.indexOf(bucket)
            if (index >= 0) {
                items.removeAt(index)
                notifyItemRemoved(index)
            }
        }
        when (view) {
            is DiscoverCarouselView -> view.setSelfRemovalRunnable(removeSelf)
            is DiscoverNoRecommendationView -> view.setSelfRemovalRunnable(removeSelf)
            is HowDoesItWorkRowView -> view.setSelfRemovalRunnable(removeSelf)
        }
    }

    /** The row for a bucket; a card of a carousel (alone = false) gets narrow sides. */
    private fun rowOf(bucket: DiscoverBucket, alone: Boolean): BucketItem = when (bucket.displayType) {
        "LOCATION" -> LocationBucketItem(bucket)
        "CAROUSEL" -> CarouselBucketItem(bucket.buckets.orEmpty().map { rowOf(it, false) })
        "ALMOST_SOLD_OUT" -> AlmostSoldOutRow(bucket, bucket.items.orEmpty().all { it.itemsAvailable == 0 })
        "NOT_LIVE_HERE" -> NotLiveHereRow(bucket)
        "NOTHING_WITHIN_DISTANCE" -> NothingWithinDistanceRow(bucket)
        "NO_RECOMMENDATION" -> NoRecommendationBucketItem(bucket)
        "DONATION" -> DonationBucketItem(bucket, alone)
        else -> HowDoesItWorkBucketItem(bucket, alone, true)
    }

    companion object {
        /** The display types with a row view of their own, in view-type order; any other shows items. */
        val ROW_TYPES = listOf("LOCATION", "CAROUSEL", "ALMOST_SOLD_OUT", "NOT_LIVE_HERE", "NOTHING_WITHIN_DISTANCE",
            "NO_RECOMMENDATION", "DONATION", "HOW_DOES_IT_WORK")
        private const val ITEMS = 8
        private const val PLACEHOLDER = 9
    }
}
