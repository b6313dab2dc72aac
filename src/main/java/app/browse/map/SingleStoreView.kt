/*
 * Fills a map card from a list of items sharing one store. Setting item shows the first item's
 * logo and store name. It then shows either a "various options" label for several items, or the
 * pickup time, stock badge and name for one, and wires the card's click. A tap with several items
 * opens BottomSheetStoreList for the store; with one it starts ItemViewActivity, as
 * ItemClickHandler does for the list. Child views are looked up by id, so the layout inflated in
 * init must be present first.
 */
package app.browse.map

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.app.tgtg.R
import com.app.tgtg.activities.itemview.ItemViewActivity
import com.app.tgtg.model.remote.item.response.Item
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat as ContextColors
import dagger.hilt.android.internal.managers.FragmentComponentManager
import i7.clearImage
import i7.hasInternetConnection
import i7.itemNameWithSpecialCharacter
import i7.loadImage
import i7.onClick
import i7.stockIconBackground
import i7.stockIconText
import i7.timeUntilVisible
import items.isBasketOrBoxItem
import n5.BottomSheetStoreList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * View shown when a marker with a single store is clicked
 */
class SingleStoreView @JvmOverloads constructor(context: Context,
                                                attrs: AttributeSet? = null,
                                                defStyle : Int = 0) :
        BaseItemView(context, null, defStyle)
{
    /**
     * Each getter calls findViewById on every access; nothing is cached.
     */
    private val logo get() = findViewById<ImageView>(R.id.logo)
    private val storeName get() = findViewById<TextView>(R.id.storeName)
    private val itemInfo get() = findViewById<TextView>(R.id.itemInfo)
    private val stockIcon get() = findViewById<TextView>(R.id.stockIcon)
    private val itemName get() = findViewById<TextView>(R.id.itemName)
    private val singleItemView get() = findViewById<View>(R.id.singleItemView)

    /**
     * The base class initializer sets the backing field directly, so this setter runs only on
     * later assignments.
     */
    override var item: List<Item>?
        get() = super.item
        set(value) {
            super.item = value
            // Smart-casts to non-null: a null list throws here, and an empty one throws at
            // value[0] below.
            value as List<Item>
            gravity = Gravity.NO_GRAVITY
            logo.clearImage()
            (FragmentComponentManager.findActivity(context) as Activity).loadImage(value[0].logoPicture.currentUrl, logo)
            storeName.text = value[0].store.storeNameAndBranch
            // Several items hide pickup and stock and show the generic label. For one item with a
            // full pickup interval, the text is black and a badge appears only for basket or box
            // items. If either end is missing, the text is gray and the badge always shows.
            if (value.size > 1) {
                itemInfo.visibility = View.GONE
                stockIcon.visibility = View.GONE
                itemName.text = context.getString(R.string.browse_map_various_options)
                itemName.visibility = View.VISIBLE
            } else {
                val item = value[0]
                itemInfo.visibility = View.VISIBLE
                val pickupInfo: SpannableStringBuilder = context.timeUntilVisible(
                    item.pickupInterval, item.itemState, false)
                if (item.pickupInterval.intervalStart != null && item.pickupInterval.intervalEnd != null) {
                    itemInfo.setTextColor(ContextColors.getColor(context, android.R.color.black))
                } else {
                    itemInfo.setTextColor(ContextColors.getColor(context, R.color.gray))
                }
                itemInfo.text = pickupInfo
                setStockIcon(value[0])
                itemName.text = context.itemNameWithSpecialCharacter(value[0])
                itemName.visibility = View.VISIBLE
            }
            // The listener captures this value, so taps act on the list given to this setter call.
            singleItemView.onClick {
                val activity = FragmentComponentManager.findActivity(singleItemView.context) as Activity
                if (value.size > 1) {
                    val storeInfo = value[0].store
                    // A new main-thread CoroutineScope is created on each tap and handed to the
                    // sheet.
                    BottomSheetStoreList(activity, null, storeInfo,
                            CoroutineScope(Dispatchers.Main)).show()
                } else {
                    // Read before the connection check, so a null itemId throws even when offline.
                    val itemId = value[0].information.itemId!!
                    if (!activity.hasInternetConnection()) Toast.makeText(
                            activity,
                            R.string.generic_error_unable_to_connect_to_internet_please_try_again_later,
                            Toast.LENGTH_SHORT
                    ).show() else  activity.startActivityForResult(
                            Intent(
                                    activity,
                                    ItemViewActivity::class.java
                            ).apply {
                                putExtra("item_id", itemId)
                                // "map" marks the source, unlike the "browse" value
                                // ItemClickHandler sends.
                                putExtra("enter_from", "map")
                                putExtra("resumePaymentFlow", false)
                                putExtra("isFromDeeplink", false)
                                putExtra("bucketId", null as String?)
                            },
                            701
                    ).also { activity.overridePendingTransition(
                            R.anim.slide_in_from_right_to_left,
                            R.anim.slide_out_from_right_to_left
                    ) }
                }
            }
        }



    /**
     * Badge rule: with both interval ends set, only basket or box items show it; with either end
     * null, it always shows. Both cases use the same text and background helpers.
     */
    private fun setStockIcon(item: Item) {
        if (item.pickupInterval.intervalStart != null && item.pickupInterval.intervalEnd != null ) {
            if (item.isBasketOrBoxItem()) {
                stockIcon.visibility = View.VISIBLE
                stockIcon.text = context.stockIconText(item)
                stockIcon.background = context.stockIconBackground(item)
            } else {
                stockIcon.visibility = View.GONE
            }
        } else {
            stockIcon.visibility = View.VISIBLE
            stockIcon.text = context.stockIconText(item)
            stockIcon.background = context.stockIconBackground(item)
        }
    }


    init {
        // Inflates the card layout into this view before any child getter is used. It then sets
        // RecyclerView layout params: content width and parent height.
        inflate(context, R.layout.item_list_map_single_store, this)
        layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.MATCH_PARENT )
    }


}
