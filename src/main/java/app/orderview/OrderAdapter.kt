/*
 * Each row's holder is an empty FrameLayout. onBindViewHolder moves the item view for that
 * position into it, applies enabled, and binds order when one is set.
 */
package app.orderview

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.orderitems.OrderListItem
import com.app.tgtg.model.remote.Order

/** Shows the order screen's parts, each part being a view of its own. */
class OrderAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These are view instances, not data; after changing them, the adapter must be notified.
     */
    @JvmField
    val items = ArrayList<OrderListItem>()

    /** The order shown. */
    @JvmField
    var order: Order? = null

    /** Whether the parts take clicks. */
    @JvmField
    var enabled = true

    override fun getItemCount(): Int = items.size

    /**
     * viewType is ignored, because every holder is the same kind of container.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val container = FrameLayout(parent.context)
        container.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return object : RecyclerView.ViewHolder(container) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val container = holder.itemView as FrameLayout
        val item = items[position]
        (item.parent as? ViewGroup)?.removeView(item)
        container.removeAllViews()
        container.addView(item)
        item.isEnabled = enabled
        // With no order set, the item keeps whatever it last showed.
        order?.let { item.bind(it) }
    }
}
