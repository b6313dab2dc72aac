/*
 * Callback given to every ExpandableView. It collapses all rows and forwards the click to the
 * first Expandable item, so items must contain one.
 */
package app.browse.adapters

import w4.ExpandableView
import w4.OptionItem

class ExpandedItemClick(val listAdapter: ItemListAdapter) : (ExpandableView) -> Unit {
    override fun invoke(it: ExpandableView) {
        listAdapter.expandedPosition = -1
        val index = listAdapter.items.indexOfFirst { x -> x is OptionItem.Expandable }
        listAdapter.items[index].onClick(it)
    }
}
