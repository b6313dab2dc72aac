package utils

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.app.tgtg.R
import com.app.tgtg.model.remote.item.response.Item
import com.bumptech.glide.Glide

/** Texts and images of an item for the lists. */
object StringUtils {

    @JvmStatic
    fun isEmpty(text: String?): Boolean = text.isNullOrEmpty()

    /** Clears what a reused view showed before. */
    @JvmStatic
    fun resetImage(view: ImageView) {
        view.setImageDrawable(null)
    }

    @JvmStatic
    fun loadCoverImage(activity: Activity, url: String?, view: ImageView) {
        if (!activity.isDestroyed && url != null) Glide.with(activity).load(url).centerCrop().into(view)
    }

    @JvmStatic
    fun loadLogoImage(activity: Activity, url: String?, view: ImageView) {
        if (!activity.isDestroyed && url != null) Glide.with(activity).load(url).circleCrop().into(view)
    }

    /** The item's own name, or the store's name when it has none. */
    @JvmStatic
    fun getItemName(context: Context, item: Item): String =
        item.displayName ?: item.store.storeNameAndBranch ?: ""

    /** Whether the item can be reserved now: it is on sale and has stock. */
    @JvmStatic
    fun isAvailable(item: Item): Boolean = item.isAvailable && item.itemsAvailable > 0

    /** "Sold out" or "N left"; with [short] only the number when there is stock. */
    @JvmStatic
    fun getStockText(context: Context, item: Item, short: Boolean): String = when {
        item.itemsAvailable <= 0 -> context.getString(R.string.item_stock_sold_out)
        short -> item.itemsAvailable.toString()
        else -> context.getString(R.string.item_stock_left, item.itemsAvailable)
    }

    /** The stock text for screen readers, with at most [maxShown] counted ("4+" above). */
    @JvmStatic
    fun getStockDescription(context: Context, item: Item, short: Boolean, maxShown: Int): String = when {
        item.itemsAvailable <= 0 -> context.getString(R.string.item_stock_sold_out)
        item.itemsAvailable > maxShown -> context.getString(R.string.item_stock_left_more, maxShown)
        else -> getStockText(context, item, short)
    }

    /**
     * A rounded badge behind the stock text ([radiusDp] corners): grey when sold out, green
     * otherwise; [outlined] draws only its border, [short] is the one-number badge.
     */
    @JvmStatic
    fun getStockBackground(context: Context, item: Item, short: Boolean, outlined: Boolean, radiusDp: Int): Drawable {
        val color = ContextCompat.getColor(context, if (item.itemsAvailable <= 0) R.color.gray else R.color.brand_green_dark)
        return GradientDrawable().apply {
            cornerRadius = StringUtils2.dpToPx(radiusDp).toFloat()
            if (outlined) setStroke(StringUtils2.dpToPx(1), color) else setColor(color)
        }
    }
}
