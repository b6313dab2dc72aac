package adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** One entry of a list adapter: its row type, its layout and how its view holder is made and bound. */
interface ItemBase {
    val type: Int
    val layoutId: Int
    var selected: Boolean

    fun onCreateViewHolder(view: View): RecyclerView.ViewHolder

    fun onBindViewHolder(holder: RecyclerView.ViewHolder, payloads: List<Any?>)
}
