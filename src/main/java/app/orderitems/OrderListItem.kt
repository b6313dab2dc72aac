package app.orderitems

import android.content.Context
import android.widget.FrameLayout
import com.app.tgtg.model.remote.Order

/** One part of the order screen's list (header, bottom sheet, cards): a view of its own. */
abstract class OrderListItem(context: Context) : FrameLayout(context) {
    /** Shows [order]'s details; the adapter calls it as it shows the part. */
    open fun bind(order: Order) {}
}
