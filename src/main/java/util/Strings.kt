package util

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.app.tgtg.R
import com.app.tgtg.model.remote.item.response.Item

/** Texts and badges the item rows show. */
object Strings {
    /** "Sold out", or how many are left, e.g. "3 left". */
    fun stockText(context: Context, item: Item, short: Boolean): String =
        if (item.itemsAvailable <= 0) context.getString(R.string.item_stock_sold_out)
        else context.getString(R.string.item_stock_left, item.itemsAvailable)

    /** Green with 5 or more left, yellow with 1 to 4, gray when sold out. */
    fun stockBackground(context: Context, item: Item, short: Boolean): Drawable? = ContextCompat.getDrawable(
        context,
        when {
            item.itemsAvailable >= 5 -> R.drawable.green_item_circle
            item.itemsAvailable >= 1 -> R.drawable.yellow_item_circle
            else -> R.drawable.gray_item_circle
        }
    )

    /** The item's description, or nothing. */
    fun description(context: Context, item: Item): String = item.information.description ?: ""
}
