package app.orderitems

import android.content.Context
import android.view.LayoutInflater
import android.widget.Button
import com.app.tgtg.R

/** The order's summary in the list, with its cancel and "need help" actions. */
class OrderBottomSheetView(context: Context) : OrderListItem(context) {

    init {
        LayoutInflater.from(context).inflate(R.layout.order_bottom_sheet_item, this, true)
    }

    /** Whether the order can still be cancelled from here. */
    fun setCancelEnabled(enabled: Boolean) {
        findViewById<Button>(R.id.btnCancel).isEnabled = enabled
    }
}
