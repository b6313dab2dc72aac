package hooks

import adapters.ItemBase
import adapters.ItemClickParent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** An event hook of a list: a click on a holder's delete view asks to delete that row's item. */
abstract class SwipeCallbackBase {

    /** The holder's delete view, or null when the holder has none. */
    abstract fun getSwipeableView(viewHolder: RecyclerView.ViewHolder): View?

    abstract fun onDeleteClicked(v: View, position: Int, parent: ItemClickParent?, item: ItemBase?)

    /** Wires the holder's delete view; the adapter calls this when it creates the holder. */
    fun attach(viewHolder: RecyclerView.ViewHolder, parent: ItemClickParent?, itemAt: (Int) -> ItemBase?) {
        getSwipeableView(viewHolder)?.setOnClickListener { v ->
            val position = viewHolder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) {
                onDeleteClicked(v, position, parent, itemAt(position))
            }
        }
    }
}
