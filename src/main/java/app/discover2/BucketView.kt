package app.discover2

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.app.tgtg.model.remote.discover.response.DiscoverBucket
import listitem.SubItemAdapter

/** A Discover row that shows one bucket; its item adapter holds the bucket's items. */
class BucketView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    val itemAdapter = SubItemAdapter()

    /** The bucket shown; setting a DiscoverBucket refills the item adapter from it. */
    var bucket: Any? = null
        set(value) {
            field = value
            itemAdapter.items.clear()
            if (value is DiscoverBucket) {
                itemAdapter.displayType = value.displayType
                value.items?.let { itemAdapter.items.addAll(it) }
            }
            refresh()
        }

    /** Redraws the row, e.g. after scrolling, so its texts are current. */
    fun refresh() {
        invalidate()
    }
}
