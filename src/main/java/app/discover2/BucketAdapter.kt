package app.discover2

import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.app.tgtg.model.remote.discover.response.DiscoverBucket
import com.app.tgtg.model.remote.item.response.Item
import listeners.ItemClickListener

/**
 * The Discover tab's rows: one BucketView per bucket, and a progress row for a placeholder while
 * the buckets load. The Discover tab sets the listeners for the rows to use.
 */
class BucketAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @JvmField
    val items = ArrayList<Any>()

    var onItemClickListener: ItemClickListener? = null
    var onItemInfoListener: ItemClickListener? = null
    var onFavoriteConsumer: ((Item) -> Unit)? = null
    var onNotificationListener: (() -> Unit)? = null

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = if (items[position] is DiscoverBucket) BUCKET else PLACEHOLDER

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = if (viewType == BUCKET) BucketView(parent.context) else ProgressBar(parent.context)
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as? BucketView)?.bucket = items[position]
    }

    private companion object {
        const val BUCKET = 0
        const val PLACEHOLDER = 1
    }
}
