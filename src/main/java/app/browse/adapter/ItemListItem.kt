/*
 * Binds one nullable Item into a recycled list row view. It fills the cover and logo images, store
 * and item names, pickup time, price, stock label, new badge, struck-through regular value,
 * distance and rating. It also wires the favourite icon and builds a spoken content description.
 * ItemListItem extends ListRow and supplies the row type id, the layout resource and an
 * ItemViewHolder factory, and bindViewHolder casts the holder back to ItemViewHolder, so both must
 * come from this class. Each bind looks child views up by id and sets most visibilities on both
 * branches, so a recycled view does not keep state from the item it showed before.
 */
package app.browse.adapter

import android.app.Activity
import android.graphics.Paint
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.app.tgtg.R
import com.app.tgtg.model.remote.item.response.Item
import com.app.tgtg.model.remote.item.response.ItemState
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.util.setVisible
import com.app.tgtg.customview.FavoriteIconView
import dagger.hilt.android.internal.managers.FragmentComponentManager
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import logging.Logger
import formatting.PriceFormatter
import formatting.format
import reservation.isReserved
import util.*
import java.text.DecimalFormat

/* Represents a single item entry displayed in a browse list.
 */
open class ItemListItem(
    val item: Item?,
    val onFavoriteClick: (item: Item?) -> Unit,
) : ListRow() {

    /**
     * Holds only the inflated root view; the child views are found by id on every bind rather than
     * being cached here.
     */
    class ItemViewHolder(val view: View) : RecyclerView.ViewHolder(view)

    /**
     * Row type id returned to ListRow; it goes with the layout and holder below, which
     * bindViewHolder relies on.
     */
    override fun getType(): Int = R.id.browse_list_item
    override fun getLayoutId(): Int = R.layout.list_item_view
    override fun createViewHolder(v: View): RecyclerView.ViewHolder = ItemViewHolder(v)

    /**
     * The cast assumes the holder was made by createViewHolder. Payloads are never read, so every
     * bind redraws the whole row.
     */
    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, payloads: List<Any>) { (viewHolder as ItemViewHolder).apply {
        // Selection state is applied before the null check, so it still updates when there is no
        // item.
        view.isSelected = isSelected

        item?.let {
            // Load data and set text
            with(view) {
                val ivStoreCoverImage = findViewById<ImageView>(R.id.ivStoreCoverImage)
                val ivStoreLogo = findViewById<ImageView>(R.id.ivStoreLogo)
                val storeName = findViewById<TextView>(R.id.storeName)
                val itemName = findViewById<TextView>(R.id.itemName)
                val tvPickupTimes = findViewById<TextView>(R.id.tvPickupTimes)
                val tvPrice = findViewById<TextView>(R.id.tvPrice)
                val favIcon = findViewById<FavoriteIconView>(R.id.favIcon)
                val tvStockImage = findViewById<View>(R.id.tvStockImage)
                val tvStockText = findViewById<TextView>(R.id.tvStockText)
                val stockLayout = findViewById<LinearLayout>(R.id.stockLayout)
                val tvNew = findViewById<View>(R.id.tvNew)
                val tvOldPrice = findViewById<TextView>(R.id.tvOldPrice)
                val gradient = findViewById<View>(R.id.gradient)
                val distance = findViewById<TextView>(R.id.distance)
                val itemRating = findViewById<TextView>(R.id.itemRating)
                val ratingIcon = findViewById<View>(R.id.ratingIcon)
                val distanceSeparator = findViewById<View>(R.id.distanceSeparator)
                val space = findViewById<View>(R.id.space)
                // Each image is reset before loading so a recycled row does not show the previous
                // item's picture. findActivity resolves the Activity from the view context for the
                // loader.
                it.information.coverPicture.currentUrl.let { url ->
                    ivStoreCoverImage.resetImage()
                    loadImage(FragmentComponentManager.findActivity(context) as Activity, url, ivStoreCoverImage)
                }
                it.logoPicture.currentUrl.let { url ->
                    ivStoreLogo.resetImage()
                    // Unlike the cover, the logo is loaded with a placeholder.
                    loadImageWithPlaceholder(FragmentComponentManager.findActivity(context) as Activity, url, ivStoreLogo)
                }
                // An empty store name hides the view instead of leaving the previous row's text in
                // place.
                if (item.store.storeNameAndBranch.isTextEmpty()) storeName.gone()
                else {
                    storeName.text = item.store.storeNameAndBranch
                    storeName.visible()
                }
                itemName.text = util.itemName(view.context, item)
                itemName.visible()

                val pickupInterval = item.pickupInterval
                val itemDistance = item.distance
                val state = item.itemState

                with(tvPickupTimes) {
                    visible()

                    text =
                        if (state == ItemState.INACTIVE_TODAY || pickupInterval.intervalStart == null || pickupInterval.intervalEnd == null) {
                            context.getString(R.string.store_item_label_closed)
                        } else {
                            // Today and tomorrow each fill their own template with the formatted
                            // interval. Any other date falls back to pickupTimeText with its last
                            // flag true.
                            when {
                                pickupInterval.intervalStart!!.isToday() ->
                                    String.format(
                                        context.getString(R.string.discover_pickup_time_today),
                                        TimeUtils.formatDate(context, pickupInterval)
                                    )
                                pickupInterval.intervalStart!!.isTomorrow() ->
                                    String.format(
                                        context.getString(R.string.discover_pickup_time_tomorrow),
                                        TimeUtils.formatDate(context, pickupInterval)
                                    )
                                else -> TimeUtils.pickupTimeText(
                                    context,
                                    pickupInterval,
                                    state,
                                    true
                                )
                            }
                        }
                    // The colour turns black once the interval start is past and is brand green
                    // otherwise, whichever label was chosen above.
                    setTextColor(
                        ContextCompat.getColor(
                            context,
                            if (pickupInterval.intervalStart.isPast) android.R.color.black
                            else R.color.brand_green_dark
                        )
                    )
                }

                // The sale price is formatted with format(1), and its colour turns gray when the
                // item is not available.
                tvPrice.text = item.information.displayPrice.format(1)
                tvPrice.setTextColor(
                    ContextCompat.getColor(
                        context,
                        if (item.isAvailable) R.color.brand_green_dark
                        else R.color.gray
                    )
                )

                favIcon.setFavorite(item.favorite, false)

                // Show text and background color of stock text based on current or amount of daily stock
                tvStockImage.visibility = if (item.isLastChange) View.VISIBLE else View.GONE
                // When a start time exists and the item is not reserved, the stock line shows the
                // collection time parsed from intervalStart. Otherwise Strings.stockText supplies
                // the text. The background comes from stockBackground in both cases.
                if (item.pickupInterval.intervalStart != null && !item.isReserved()) {
                    tvStockText.text = String.format(
                        context.getString(R.string.discover_bucket_collection_in_certain_date),
                        item.pickupInterval.intervalStart.parseDate().formatTime()
                    )
                } else tvStockText.text = Strings.stockText(context, item, false)
                stockLayout.background = Strings.stockBackground(context, item, false)

                // Determine if this item is marked as new
                val itemIsNew = item.itemIsNew
                tvNew.visibility = if (itemIsNew) View.VISIBLE else View.GONE

                // Show strike through old price
                item.information.displayValue?.let {
                    // A regular value of zero minor units is treated like a null displayValue, and
                    // both hide the old price.
                    if (it.minorUnits != 0) {
                        tvOldPrice.visible()
                        tvOldPrice.text = item.information.displayValue.format(1)
                        // The strike-through flag is OR-ed into the existing paint flags, so any
                        // other flags on the view are kept.
                        tvOldPrice.paintFlags = tvOldPrice.paintFlags or
                            Paint.STRIKE_THRU_TEXT_FLAG
                    } else tvOldPrice.gone()
                } ?: tvOldPrice.gone()

                // Show low opacity image if not orderable
                ivStoreCoverImage.alpha = if (item.isAvailable) 1f else 0.4f
                // The gradient dims together with the cover image, so an unavailable item shows
                // both at 40% opacity.
                gradient.alpha = if (item.isAvailable) 1f else 0.4f

                // set rating only if average rating is available 
                // hide/show separators appropriately depending on value of distance
                itemDistance.let {
                    // A distance of exactly 0.0 hides the distance text. The same 0.0 test below
                    // decides whether the separator is shown.
                    distance.text = PriceFormatter.formatDistance(it)
                    if (it == 0.0) distance.setVisible(false)
                    else distance.setVisible(true)
                }
                // With a rating, the rating text and icon are shown, and the separator and space
                // appear only when the distance is non-zero. Without a rating, all four are
                // hidden.
                item.information.averageOverallRating?.let {
                    itemRating.setVisible(true)
                    ratingIcon.setVisible(true)
                    distanceSeparator.setVisible(true)
                    space.setVisible(true)

                    // The pattern has an optional integer digit and one fixed decimal, so a rating
                    // of 4.26 shows "4.3" and a rating of 0.5 shows ".5".
                    itemRating.text = DecimalFormat("#.0").format(it.rating)
                    if (itemDistance == 0.0) {
                        distanceSeparator.setVisible(false)
                        space.setVisible(false)
                    } else {
                        distanceSeparator.setVisible(true)
                        space.setVisible(true)
                    }
                } ?: run {
                    itemRating.setVisible(false)
                    ratingIcon.setVisible(false)
                    distanceSeparator.setVisible(false)
                    space.setVisible(false)
                }
                // handle clicks on the favorite icon
                favIcon.setOnFavoriteClickListener {
                    // The log line records the item's display name before the callback runs.
                    Logger.log("updateFavorite()     item.name = ${item.displayName}")
                    // The callback runs in a GlobalScope coroutine rather than on the click
                    // thread, and it receives the item captured at this bind.
                    GlobalScope.launch {
                        onFavoriteClick(item)
                    }
                }
            }
            // The spoken description joins store name, item name, description, pickup text (flag
            // false), distance, sale price and regular value, with "... " after each part so
            // screen readers pause between them.
            view.contentDescription = item?.let {
                val context = view.context
                "${item.store.storeNameAndBranch}... ${itemName(context, item)}... ${Strings.description(context, item)}... ${
                    TimeUtils.pickupTimeText(context, item.pickupInterval, item.itemState, false)}... ${
                    PriceFormatter.formatDistance(item.distance)}... ${String.format(context.getString(R.string.voice_over_sale_price), item.information.displayPrice.format(1))}... ${
                    String.format(context.getString(R.string.voice_over_regular_value), item.information.displayValue.format(1))}... "}
                ?: ""
        }
    } }
}
