/*
 * Abstract LinearLayout base for the discover row views; each subclass binds itself from a
 * BucketItem in setDiscoverRow.
 */
package app.discover2

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import v5.BucketItem

abstract class DiscoverRowView constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): LinearLayout(context, attrs, defStyleAttr) {
    abstract fun setDiscoverRow(discoverRow: BucketItem)
}
