/*
 * Row click handler. It toggles expandedPosition for this row, then calls the item's onClick with
 * the clicked view.
 */
package app.browse.adapters

import android.view.View

class ItemClickToggle(
    val listAdapter: ItemListAdapter,
    val isExpanded: Boolean,
    val position: Int,
) : (View) -> Unit {
    override fun invoke(it: View) {
        listAdapter.expandedPosition = if (isExpanded) -1 else position
        listAdapter.items[position].onClick(it)
    }
}
