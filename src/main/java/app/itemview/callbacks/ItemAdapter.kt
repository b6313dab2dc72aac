/*
 * A RecyclerView adapter that shows a fixed list of items as ItemListItem cards, using a single
 * view type. Each holder wires two paths. A tap on the card opens ItemViewActivity for that item
 * after a connectivity check. A favourite tap forwards the card's bound item to the optional
 * onItemClick callback.
 */
package app.itemview.callbacks

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.app.tgtg.R
import com.app.tgtg.activities.itemview.ItemViewActivity
import com.app.tgtg.model.remote.item.response.Item as DiscoverItem
import com.app.tgtg.model.remote.item.response.Item
import app.util.NetworkUtils
import cards.DiscoverListItem
import cards.ItemListItem

class ItemAdapter(
    private val items: List<Item>,
    private val onItemClick: ((DiscoverItem) -> Unit)?
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = items.size

    /**
     * The cast holds because onCreateViewHolder only ever creates ItemViewHolder instances.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ItemViewHolder).card.item = items[position]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every row is a new ItemListItem, whatever viewType is.
        return ItemViewHolder(ItemListItem(parent.context))
    }

    inner class ItemViewHolder(val card: DiscoverListItem) : RecyclerView.ViewHolder(card),
        View.OnClickListener {

        init {
            card.setOnClickListener(this)
            // The favourite tap reads the card's currently bound item at click time, so a recycled
            // card reports its latest item. Nothing happens when there is no callback or no item
            // is bound.
            card.setFavoriteOnClickLister {
                if (onItemClick != null && card is ItemListItem) {
                    val item = (card as ItemListItem).item
                    if (item != null) {
                        onItemClick.invoke(item)
                    }
                }
            }
        }

        override fun onClick(v: View) {
            val activity = itemView.context as Activity
            // A card must have an item bound before it is tapped, and that item must carry an
            // itemId.
            val item = card.item as Item

            val itemId = item.information.itemId!!
            // When offline, the user sees a short toast and no screen is opened.
            if (!NetworkUtils.isConnected(activity)) {
                Toast.makeText(
                    activity,
                    R.string.generic_error_unable_to_connect_to_internet_please_try_again_later,
                    Toast.LENGTH_SHORT
                ).show()
                return
            }

            val intent = Intent(activity, ItemViewActivity::class.java)
            intent.putExtra("item_id", itemId)
            intent.putExtra("resumePaymentFlow", false)
            intent.putExtra("isFromDeeplink", false)
            intent.putExtra("bucketId", null as String?)
            // The result is returned to the hosting activity's onActivityResult under request code
            // 701.
            activity.startActivityForResult(intent, 701)
            // This replaces the default transition with a right-to-left slide, and it must follow
            // the start call.
            @Suppress("DEPRECATION") activity.overridePendingTransition(
                R.anim.slide_in_from_right_to_left,
                R.anim.slide_out_from_right_to_left
            )
        }
    }
}
