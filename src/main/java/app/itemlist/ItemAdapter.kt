/*
 * Shows a RecyclerView list of ItemListItem entries as store item cards, with an optional loading
 * row at the end. getItemViewType returns type 0 (loading) only for the last position while
 * showLoading is set, and type viewTypeItem otherwise. onCreateViewHolder inflates the matching
 * binding, and onBindViewHolder fills an item card from its Item. showLoading() and hideLoading()
 * change the shared list and the flag together and then notify the adapter, so the view type and
 * the list contents stay in step. Favorite taps flip the item's flag in place and pass the item to
 * the ItemCallback.
 */
package app.itemlist

import android.app.Activity
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.browse.adapter.ItemListItem
import com.app.tgtg.R
import com.app.tgtg.model.remote.item.response.Item
import com.app.tgtg.model.remote.item.response.ItemState
import com.app.tgtg.model.remote.payment.Price
import dagger.hilt.android.internal.managers.FragmentComponentManager
import databinding.ListItemViewBinding
import databinding.RecyclerItemLoadingBinding
import androidx.core.content.ContextCompat
import formatting.PriceFormatter
import helpers.ItemHelper
import logging.Logger
import utils.StringUtils
import utils.TimeUtils
import utils.onClick
import utils.setVisible
import java.text.DecimalFormat

class ItemAdapter(
    val favoriteCallback: ItemCallback,
    val items: MutableList<ItemListItem>?
) : RecyclerView.Adapter<ItemAdapter.BaseViewHolder>() {
    /**
     * View type for item cards. The loading row uses 0, and both onCreateViewHolder and
     * onBindViewHolder branch on these two values.
     */
    val viewTypeItem = 1
    /**
     * True only while the last list entry is the placeholder added by showLoading().
     * getItemViewType reads it, so it must change together with the list.
     */
    var showLoading = false;

    /**
     * A null list counts as empty, so nothing is bound.
     */
    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        when (getItemViewType(position)) {
            viewTypeItem -> {
                val itemViewHolder = holder as ItemViewHolder
                // Entries whose item is null are skipped without touching the reused view.
                val item = items?.get(position)?.item ?: return



                Logger.log("item = $item")
                val currentUrl = item.information.coverPicture.currentUrl
                itemViewHolder.binding.let { binding ->
                    StringUtils.resetImage(binding.ivStoreCoverImage)
                    // the view context may be a wrapper, so unwrap it to the hosting activity
                    val activity = FragmentComponentManager.findActivity(binding.root.context) as Activity
                    StringUtils.loadCoverImage(activity, currentUrl, binding.ivStoreCoverImage)
                }

                //store logo
                val logoUrl = item.logoPicture.currentUrl
                val parentView = itemViewHolder.binding.root
                // The logo view is reset before loading, as the cover is, because RecyclerView
                // reuses holders across positions.
                StringUtils.resetImage(parentView.findViewById<ImageView>(R.id.ivStoreLogo))
                val logoActivity = FragmentComponentManager.findActivity(parentView.context) as Activity
                StringUtils.loadLogoImage(logoActivity, logoUrl, parentView.findViewById<ImageView>(R.id.ivStoreLogo))

                // The store name row is hidden when the name is empty. The item name below is
                // always shown.
                if (StringUtils.isEmpty(item.store.storeNameAndBranch)) {
                    itemViewHolder.binding.tvStoreName.visibility = View.GONE
                } else {
                    itemViewHolder.binding.tvStoreName.text = item.store.storeNameAndBranch
                    itemViewHolder.binding.tvStoreName.visibility = View.VISIBLE
                }
                itemViewHolder.binding.tvItemName.text = StringUtils.getItemName(parentView.context, item)
                itemViewHolder.binding.tvItemName.visibility = View.VISIBLE

                val pickupInterval = item.pickupInterval
                val itemState = item.itemState
                val pickupTimes = parentView.findViewById<TextView>(R.id.tvPickupTimes)
                pickupTimes.visibility = View.VISIBLE
                val intervalStart = pickupInterval.intervalStart
                // Pickup text is used only when the item is not INACTIVE_TODAY and both interval
                // ends exist. Otherwise the closed label is shown. A start today picks the today
                // template, a start tomorrow picks the tomorrow template, and any other start uses
                // the full pickup formatter.
                if (itemState != ItemState.INACTIVE_TODAY && intervalStart != null && pickupInterval.intervalEnd != null) {
                    pickupTimes.text = when {
                        TimeUtils.isToday(intervalStart) -> String.format(
                            parentView.context.getString(R.string.discover_pickup_time_today),
                            TimeUtils.formatInterval(parentView.context, pickupInterval)
                        )
                        TimeUtils.isTomorrow(intervalStart) -> String.format(
                            parentView.context.getString(R.string.discover_pickup_time_tomorrow),
                            TimeUtils.formatInterval(parentView.context, pickupInterval)
                        )
                        else -> TimeUtils.formatPickupInterval(parentView.context, pickupInterval, itemState, true)
                    }
                } else {
                    pickupTimes.text = parentView.context.getString(R.string.store_item_label_closed)
                }
                // The colour follows only the interval start: black once it is past, dark brand
                // green otherwise. This holds for the closed label too.
                pickupTimes.setTextColor(
                    ContextCompat.getColor(
                        pickupTimes.context,
                        if (TimeUtils.isPast(pickupInterval.intervalStart)) android.R.color.black else R.color.brand_green_dark
                    )
                )

                // The sale price is always shown and is grey when StringUtils.isAvailable reports
                // the item as unavailable.
                itemViewHolder.binding.tvPrice.text = PriceFormatter.formatPrice(item.information.displayPrice, 1)
                itemViewHolder.binding.tvPrice.setTextColor(
                    ContextCompat.getColor(
                        parentView.context,
                        if (!StringUtils.isAvailable(item)) R.color.gray else R.color.brand_green_dark
                    )
                )

                // The icon is set without animation here. Only a user tap passes true.
                itemViewHolder.binding.favIcon.setFavorite(item.favorite, false)
                parentView.findViewById<ImageView>(R.id.tvStockImage).visibility =
                    if (item.isLastChange) View.VISIBLE else View.GONE

                // When a pickup start exists and ItemHelper.showsStockText is false, the badge
                // shows the collection-date template with the start time. Otherwise it shows the
                // stock text.
                if (item.pickupInterval.intervalStart != null && !ItemHelper.showsStockText(item)) {
                    parentView.findViewById<TextView>(R.id.tvStockText).text = String.format(
                        parentView.context.getString(R.string.discover_bucket_collection_in_certain_date),
                        TimeUtils.formatTime(TimeUtils.parse(item.pickupInterval.intervalStart))
                    )
                } else {
                    parentView.findViewById<TextView>(R.id.tvStockText).text =
                        StringUtils.getStockText(parentView.context, item, false)
                }

                parentView.findViewById<LinearLayout>(R.id.stockLayout).background =
                    StringUtils.getStockBackground(parentView.context, item, false, false, 8)
                parentView.findViewById<TextView>(R.id.tvNew).visibility =
                    if (item.itemIsNew) View.VISIBLE else View.GONE

                val oldPrice = parentView.findViewById<TextView>(R.id.tvOldPrice)
                // The regular value is shown struck through only when it exists and its minorUnits
                // is non-zero. For example, minorUnits 0 hides it.
                if (item.information.displayValue != null) {
                    val displayValue = item.information.displayValue as Price
                    if (displayValue.minorUnits != 0) {
                        oldPrice.visibility = View.VISIBLE
                        oldPrice.text = PriceFormatter.formatPrice(item.information.displayValue, 1)
                        oldPrice.paintFlags = oldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    } else {
                        oldPrice.visibility = View.GONE
                    }
                } else {
                    oldPrice.visibility = View.GONE
                }

                // An unavailable item dims the cover and the gradient to 0.4, and an available one
                // keeps full opacity.
                parentView.findViewById<ImageView>(R.id.ivStoreCoverImage).alpha =
                    if (StringUtils.isAvailable(item)) 1.0f else 0.4f
                parentView.findViewById<LinearLayout>(R.id.gradient).alpha =
                    if (StringUtils.isAvailable(item)) 1.0f else 0.4f

                val distanceView = parentView.findViewById<TextView>(R.id.distance)
                val ratingView = parentView.findViewById<TextView>(R.id.itemRating)
                val ratingIcon = parentView.findViewById<ImageView>(R.id.ratingIcon)
                val distanceSeparator = parentView.findViewById<View>(R.id.distanceSeparator)
                val space = parentView.findViewById<View>(R.id.space)
                distanceView.text =
                    PriceFormatter.formatDistance(item.distance)
                // A distance of exactly 0.0 hides the distance text.
                if (item.distance==0.0)
                    distanceView.setVisible(false)
                else
                    distanceView.setVisible(true)

                // The separator and spacer sit between the rating and the distance, so they show
                // only when a rating exists and the distance is non-zero.
                if (item.information.averageOverallRating != null) {
                    ratingView.setVisible(true)
                    ratingIcon.setVisible(true)
                    distanceSeparator.setVisible(true)
                    space.setVisible(true)
                    // With "#.0", a rating of 4.0 gives "4.0", 4.26 gives "4.3" and 0.5 gives
                    // ".5".
                    ratingView.text=DecimalFormat("#.0").format(item.information.averageOverallRating!!.rating)
                    if (item.distance==0.0) {
                        distanceSeparator.setVisible(false)
                        space.setVisible(false)
                    } else {
                        distanceSeparator.setVisible(true)
                        space.setVisible(true)

                    }
                } else {
                    ratingView.setVisible(false)
                    ratingIcon.setVisible(false)
                    distanceSeparator.setVisible(false)
                    space.setVisible(false)

                }




                // The tap flips favorite on the bound Item object itself, animates the icon to the
                // new state, and then hands the changed item to the callback.
                itemViewHolder.binding.favIcon.onClick {
                    item.favorite = !item.favorite
                    itemViewHolder.binding.favIcon.setFavorite(item.favorite, true)
                    itemViewHolder.favoriteCallback.onItemSelected(item)
                }
                itemViewHolder.itemView.apply {
                    val context = itemViewHolder.binding.root.context
                    // The accessibility text joins the store, item name, stock, pickup interval,
                    // distance, sale price and regular value, with "... " between them.
                    contentDescription =
                        "${item.store.storeNameAndBranch}... ${StringUtils.getItemName(context, item)}... ${
                            StringUtils.getStockDescription(context, item, false, 4)
                        }... ${
                            TimeUtils.formatPickupInterval(context, item.pickupInterval, item.itemState, false)
                        }... ${
                            PriceFormatter.formatDistance(item.distance)
                        }... ${
                            String.format(
                                context.getString(R.string.voice_over_sale_price),
                                PriceFormatter.formatPrice(item.information.displayPrice, 1)
                            )
                        }... ${
                            String.format(
                                context.getString(R.string.voice_over_regular_value),
                                PriceFormatter.formatPrice(item.information.displayValue, 1)
                            )
                        }... "

                    setOnClickListener(ItemClickListener(itemViewHolder, item, 0))

                }
            }

            0 -> {
                // The loading holder's bind does nothing. Its layout alone is the row.
                holder.bind()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            viewTypeItem -> {
                // Inflated without a parent view group. The holder keeps the binding so
                // onBindViewHolder can reach its views.
                val binding=ListItemViewBinding.inflate(LayoutInflater.from(parent.context))
                ItemViewHolder(binding, favoriteCallback)
            }
            0 -> LoadingViewHolder(RecyclerItemLoadingBinding.inflate(LayoutInflater.from(parent.context)))
            else -> {
                // Any view type other than 0 or viewTypeItem is rejected.
                throw IllegalStateException("view not set")
            }
        }
    }

    abstract class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind()
    }

    class LoadingViewHolder(loadBinding: RecyclerItemLoadingBinding) : BaseViewHolder(loadBinding.root) {
        override fun bind() {

        }
    }

    /**
     * Only the last position is the loading row, and only while showLoading is true. For example,
     * with 6 entries and the flag set, position 5 is type 0 and positions 0 to 4 are type 1.
     */
    override fun getItemViewType(position: Int) =
        if (showLoading && position == (items?.size?.minus(1) ?: 0))
                0
            else
                viewTypeItem

    /**
     * bind is empty. onBindViewHolder fills these views directly through binding and uses
     * favoriteCallback for favorite taps.
     */
    class ItemViewHolder(val binding: ListItemViewBinding, val favoriteCallback: ItemCallback) : BaseViewHolder(binding.root) {
        override fun bind() {
        }
    }

    /** Appends the loading row at the end, unless it is already shown. */
    fun showLoading() {
        val list = items ?: return
        // Stops a second placeholder from being added.
        if (showLoading) return
        // The placeholder is an entry with an empty Item, so it takes one list position like any
        // other entry.
        list.add(ItemListItem(Item(), FavoriteAddedReference(this)))
        // The flag is set before the notify call, so getItemViewType already reports the new last
        // position as the loading type when it is bound.
        showLoading = true
        notifyItemInserted(list.size - 1)
    }

    /** Removes the loading row, if it is shown. */
    fun hideLoading() {
        val list = items ?: return
        // Nothing is removed unless the placeholder is present. The empty check keeps removeAt
        // from running on an empty list.
        if (!showLoading || list.isEmpty()) return
        list.removeAt(list.size - 1)
        showLoading = false
        // After the removal, the size equals the placeholder's old index. For example, 5 entries
        // become 4, and position 4 is reported as removed.
        notifyItemRemoved(list.size)
    }
}
