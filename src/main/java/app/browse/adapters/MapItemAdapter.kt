/*
 * Shows map items as cards, one card per group of items that share a position. updateItems
 * rebuilds the groups and then redraws the whole list. Each card's view type depends on whether
 * its group spans more than one store. Binding gives the card its group and fills in a counter
 * built from the card's 1-based index and the group total.
 */
package app.browse.adapters

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cards.MultipleStoreView
import com.app.tgtg.R
import com.app.tgtg.model.remote.item.response.Item
import app.browse.map.BaseItemView
import app.browse.map.SingleStoreView

class MapItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val groups: ArrayList<List<Item>> = arrayListOf()

    // Drops duplicate items, then groups the rest by map position.
    fun updateItems(items: ArrayList<Item>) {
        // Old groups are dropped, so every call replaces the data and never appends to it.
        groups.clear()

        val set =  HashSet<Any?>()
        val result = ArrayList<Item>()

        // The first occurrence of each itemId wins; for example, ids A, B, A keep A and B.
        items.forEach { item ->
            if (set.add((item.information.itemId))) result.add(item)
        }

        // groupBy keeps keys in the order they are first seen, so groups follow the first item
        // found at each position.
        groups.addAll(result.groupBy { it.position }.values)

        notifyDataSetChanged()
    }

    // Index of the last group that contains the item, or -1.
    fun indexOfItem(item: Item): Int {
        var index = -1
        groups.forEachIndexed { i, group ->
            if (group.filter { item1 -> item1.information.itemId.equals(item.information.itemId) }.isNotEmpty()) {
                index = i
            }
        }
        return index
    }

    inner class MapViewHolder(view: BaseItemView) : RecyclerView.ViewHolder(view) {
        var card: BaseItemView = view
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return MapViewHolder(
            when (viewType) {
                // Layout resource ids double as view-type keys.
                R.layout.item_list_map_multiple_store -> MultipleStoreView(parent.context)

                R.layout.item_list_map_single_store -> SingleStoreView(parent.context)

                else -> SingleStoreView(parent.context)
            }
        )
    }

    override fun getItemCount(): Int {
        return groups.count()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as MapViewHolder
        viewHolder.card.item = groups[position]
        val iT = viewHolder.card
        if (iT is SingleStoreView) {
            val size = groups.size
            val counter = iT.findViewCached(R.id.tvSingleItemCounter) as TextView
            val format = iT.context.getString(R.string.browse_map_store_counter)
            // The third card of five gets the arguments 3 and 5.
            counter.text = format.format(position + 1, size)
        } else if (iT is MultipleStoreView) {
            val size = groups.size
            val counter = iT.findViewCached(R.id.tvMultipleItemCounter) as TextView
            val format = iT.context.getString(R.string.browse_map_store_counter)
            counter.text = format.format(position + 1, size)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // A group with stores s1 and s1 has one key and is single; a group with s1 and s2 is
        // multiple.
        return if (groups[position].groupBy { it.store.store_id }.values.size > 1) {
            R.layout.item_list_map_multiple_store
        } else R.layout.item_list_map_single_store
    }
}
