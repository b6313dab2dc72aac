package app.orderitems

import android.content.Context
import android.widget.FrameLayout

/** One part of the order screen's list (header, bottom sheet, cards): a view of its own. */
abstract class OrderListItem(context: Context) : FrameLayout(context)
