/*
 * Renders OptionItem rows, building a view from each item's viewType and wiring click handlers
 * every time a row is bound. expandedPosition is the adapter's single piece of shared expansion
 * state: at most one row is expanded at a time, and -1 means none is. The handler objects write
 * expandedPosition before they call the item's own onClick. Expandable rows toggle open and
 * closed. Every other row gets ItemSelectClick, which reports label rows to the constructor's
 * onItemClick callback.
 */
package app.browse.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.recyclerview.widget.RecyclerView
import com.app.tgtg.R
import i7.setClickEvent
import w4.ExpandableView
import w4.LabelView
import w4.MainItemView
import w4.OptionItem

class ItemListAdapter(val onItemClick: (position: Int, itemType: Int) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Handlers look up items[position] when the click happens, so the list must still have that
     * index at that moment.
     */
    var items = arrayListOf<OptionItem>()

    /**
     * Read during binding to decide which ExpandableView is drawn open.
     */
    var expandedPosition = -1

    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view)

    // View type 0 is the main row, 1 the expandable row, 2 to 4 labelled rows of that type.
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder =
        ItemViewHolder(
            when (viewType) {
                0 -> MainItemView(parent.context)
                1 -> ExpandableView(
                    parent.context,
                    ExpandedItemClick(this@ItemListAdapter)
                )
                /**
                 * The number passed in becomes the view's type, and ItemSelectClick reports it
                 * back; any viewType above 3 also ends up as type 4.
                 */
                2 -> LabelView(
                    parent.context,
                    2
                )
                3 -> LabelView(
                    parent.context,
                    3
                )
                else -> LabelView(
                    parent.context,
                    4
                )
            }
        )

    /**
     * Because also returns the view, only rows that are not an ExpandableView fall through the
     * elvis and get ItemSelectClick, and that includes label rows.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ItemViewHolder).itemView.also { itemView ->
            (itemView as? LabelView)?.let {
                // Any item that is neither Tertiary nor Quaternary is cast to Secondary, so any
                // other subtype bound to a LabelView throws ClassCastException.
                when (val i = items[position]) {
                    is OptionItem.Tertiary -> {
                        it.setLabel(i.label)
                    }
                    is OptionItem.Quaternary -> {
                        it.setLabel(i.label)
                    }
                    else -> {
                        it.setLabel((i as OptionItem.Secondary).label)
                    }
                }
            }
            (itemView as? ExpandableView)?.also {
                // The expanded state is worked out again on each bind from expandedPosition; the
                // view does not keep it.
                val isExpanded = position == expandedPosition
                it.setExpanded(isExpanded)
                if (!isExpanded) {
                    itemView.setClickEvent(
                        ItemClickToggle(this, isExpanded, position)
                    )
                } else {
                    // An expanded row drops its row click, so only the close icon responds.
                    holder.itemView.setOnClickListener(null)
                    holder.itemView.findViewById<ImageButton>(R.id.closeIcon)
                        .setClickEvent(
                            CloseButtonClick(
                                this, isExpanded, position, holder
                            )
                        )
                }
            } ?: itemView.setClickEvent(
                ItemSelectClick(this, position, holder)
            )
        }
    }

    override fun getItemCount(): Int {
        return items.count()
    }

    override fun getItemViewType(position: Int): Int {
        // This value chooses the branch in onCreateViewHolder.
        return items[position].viewType
    }
}
