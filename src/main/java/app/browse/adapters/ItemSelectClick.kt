/*
 * Click handler for rows that select. It collapses any expanded row and runs the item's onClick.
 */
package app.browse.adapters

import android.view.View
import w4.LabelView

class ItemSelectClick(
    val listAdapter: ItemListAdapter,
    val position: Int,
    val holder: ItemListAdapter.ItemViewHolder
) : (View) -> Unit {
    override fun invoke(it: View) {
        listAdapter.expandedPosition = -1
        listAdapter.items[position].onClick(it)
        val iT = holder.itemView
        // Only label rows report to onItemClick, passing their label type.
        if (iT is LabelView) {
            listAdapter.onItemClick(position, iT.type)
        }
    }
}
