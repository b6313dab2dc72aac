package app.discover2

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ItemCache
import app.browse.adapter.ItemListItem
import com.app.tgtg.R
import com.app.tgtg.model.remote.discover.response.DiscoverBucket
import com.app.tgtg.model.remote.item.response.Item
import itemcard.ItemCard
import listeners.ItemClickListener
import listitem.SubItemAdapter

/**
 * A Discover row that shows one bucket of items: its title over the item cards, side by side. A
 * card tap goes to onItemClickListener, a tap on the store logo to onItemInfoListener.
 */
class BucketView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    val itemAdapter = SubItemAdapter()

    var onItemClickListener: ItemClickListener? = null
    var onItemInfoListener: ItemClickListener? = null
    var onFavoriteConsumer: ((Item) -> Unit)? = null

    val titleView = TextView(context)
    val cards = RecyclerView(context)

    init {
        orientation = VERTICAL
        addView(titleView)
        addView(cards)
        cards.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        cards.adapter = CardAdapter()
        cards.addOnScrollListener(DiscoverScrollListener(this))
    }

    /** The bucket shown; setting a DiscoverBucket refills the item adapter from it. */
    var bucket: Any? = null
        set(value) {
            field = value
            itemAdapter.items.clear()
            if (value is DiscoverBucket) {
                itemAdapter.id = value.displayType
                itemAdapter.displayType = value.displayType
                titleView.text = value.title
                value.items?.let { itemAdapter.items.addAll(it) }
            }
            refresh()
        }

    /** Rebinds the cards, e.g. after scrolling or a favourite change, so their texts are current. */
    fun refresh() {
        cards.adapter?.notifyDataSetChanged()
    }

    /** The cards moved sideways: the items now in view are recorded for this bucket. */
    fun onScrollPastThreshold() {
        val manager = cards.layoutManager as LinearLayoutManager
        val first = manager.findFirstVisibleItemPosition()
        val last = manager.findLastVisibleItemPosition()
        if (first == RecyclerView.NO_POSITION) return
        for (i in first..last) ItemCache.getInstance(context).update(itemAdapter.items[i], itemAdapter.displayType)
    }

    private inner class CardAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = itemAdapter.items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_view, parent, false)
            view.layoutParams = RecyclerView.LayoutParams(resources.displayMetrics.widthPixels * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT)
            return ItemListItem.ItemViewHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = itemAdapter.items[position]
            ItemListItem(item) { it?.let { onFavoriteConsumer?.invoke(it) } }.bindViewHolder(holder, emptyList())
            holder.itemView.setOnClickListener { onItemClickListener?.onItemClick(ItemCard(item), itemAdapter) }
            holder.itemView.findViewById<android.view.View>(R.id.ivStoreLogo).setOnClickListener {
                onItemInfoListener?.onItemClick(item.store, itemAdapter)
            }
        }
    }
}
