package app.browse.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A row of a list: its view type, its layout, how its view holder is made and how the row binds
 * to it. isSelected is the row's selection state.
 */
abstract class ListRow {
    var isSelected = false

    abstract fun getType(): Int

    abstract fun getLayoutId(): Int

    abstract fun createViewHolder(v: View): RecyclerView.ViewHolder

    abstract fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, payloads: List<Any>)
}
