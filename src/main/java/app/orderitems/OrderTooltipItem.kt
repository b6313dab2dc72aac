package app.orderitems

import android.content.Context
import android.widget.TextView
import com.app.tgtg.R

/** A tip shown in the list when the pickup is still far off. */
class OrderTooltipItem(context: Context) : OrderListItem(context) {
    val text = TextView(context).also { addView(it); it.setText(R.string.order_tooltip_collection_later) }
}
