package app.orderitems

import android.content.Context
import android.widget.TextView

/** A card with the order's details, shown once the order has been collected. */
class ExpandableCardFragment(context: Context) : OrderListItem(context) {
    val text = TextView(context).also { addView(it) }
}
