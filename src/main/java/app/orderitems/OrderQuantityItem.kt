package app.orderitems

import android.content.Context
import android.widget.TextView
import com.app.tgtg.R
import com.app.tgtg.model.remote.Order
import formatting.format

/** The number of items the order holds and what they cost, shown while the order is active. */
class OrderQuantityItem(context: Context) : OrderListItem(context) {
    val text = TextView(context).also { addView(it) }

    override fun bind(order: Order) {
        text.text = context.getString(R.string.order_header_item, order.quantity ?: 0, order.itemName ?: "") + "\n" + order.priceIncludingTaxes.format(1)
    }
}
