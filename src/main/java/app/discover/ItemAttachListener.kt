/*
 * Each time a BucketView is attached to the window, every item in its item adapter is passed to
 * ItemCache.getInstance(context).update together with the bucket's display type. Other views, and
 * detaching, are ignored.
 */
package app.discover

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.discover2.BucketView
import app.analytics.ItemCache
import com.app.tgtg.model.remote.discover.response.DiscoverBucket

class ItemAttachListener : RecyclerView.OnChildAttachStateChangeListener {
    override fun onChildViewAttachedToWindow(view: View) {
        with (view as? BucketView) {
            this?.run {
                itemAdapter.items.forEach {
                    ItemCache.getInstance(context).update(
                        it, (bucket as DiscoverBucket).displayType
                    )
                }
            }
        }
    }

    override fun onChildViewDetachedFromWindow(view: View) {
    }
}
