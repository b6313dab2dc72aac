package app.orderitems

import android.content.Context
import android.widget.TextView

/** The top of the order screen's list, above the order's summary. */
class OrderHeaderItem(context: Context) : OrderListItem(context) {
    val text = TextView(context).also { addView(it) }
}
