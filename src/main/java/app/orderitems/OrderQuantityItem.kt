package app.orderitems

import android.content.Context
import android.widget.TextView

/** The number of items the order holds, shown while the order is active. */
class OrderQuantityItem(context: Context) : OrderListItem(context) {
    val text = TextView(context).also { addView(it) }
}
