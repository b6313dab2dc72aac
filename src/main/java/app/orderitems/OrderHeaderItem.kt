package app.orderitems

import android.content.Context
import android.widget.TextView
import app.orderview.OrderInfoClickLambda
import com.app.tgtg.R
import com.app.tgtg.activities.orderview.OrderActivity
import com.app.tgtg.model.remote.Order
import util.setOnClick
import utils.TimeUtils

/** The top of the order screen's list: the store, when to collect and the order's id; a tap shows the id large. */
class OrderHeaderItem(context: Context) : OrderListItem(context) {
    val text = TextView(context).also { addView(it) }

    init {
        setOnClick(OrderInfoClickLambda(context as OrderActivity))
    }

    override fun bind(order: Order) {
        text.text = listOfNotNull(order.storeName, order.pickupInterval?.let { TimeUtils.formatPickupInterval(context, it, null, true) },
            context.getString(R.string.order_header_order_id, order.orderId)).joinToString("\n")
    }
}
