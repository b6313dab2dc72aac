/*
 * Click handler for the close icon of an expanded row. It clears expandedPosition if the row was
 * expanded and otherwise marks the row as expanded, then calls the item's onClick with the whole
 * row view.
 */
package app.browse.adapters

import android.view.View

class CloseButtonClick(
    val listAdapter: ItemListAdapter,
    val isExpanded: Boolean,
    val position: Int,
    val holder: ItemListAdapter.ItemViewHolder
) : (View) -> Unit {
    override fun invoke(it: View) {
        listAdapter.expandedPosition = if (isExpanded) -1 else position
        listAdapter.items[position].onClick(holder.itemView)
    }
}
