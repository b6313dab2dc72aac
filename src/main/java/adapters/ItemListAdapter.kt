package adapters

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.tgtg.model.remote.item.response.Item
import tips.QuickTipItem

/** The rows of the browse list: items, and the tips put between them. */
class ItemListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val rows = ArrayList<Any>()

    /** The rows as a list that pages are added to. */
    @JvmField
    val items = Items()

    inner class Items {
        /** Appends a page of rows. */
        fun add(page: List<*>) {
            val start = rows.size
            page.filterNotNull().forEach { rows.add(it) }
            notifyItemRangeInserted(start, rows.size - start)
        }

        fun clear() {
            rows.clear()
            notifyDataSetChanged()
        }
    }

    fun insertItem(position: Int, row: Any) {
        rows.add(position, row)
        notifyItemInserted(position)
    }

    override fun getItemCount(): Int = rows.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(TextView(parent.context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val text = holder.itemView as TextView
        when (val row = rows[position]) {
            is Item -> text.text = row.displayName ?: row.store.storeNameAndBranch ?: ""
            is QuickTipItem -> {
                text.text = row.text
                text.setCompoundDrawablesWithIntrinsicBounds(row.iconRes, 0, 0, 0)
            }
            else -> text.text = ""
        }
    }

    /** Removes the row at [position]. */
    fun removeAt(position: Int) {
        rows.removeAt(position)
        notifyItemRemoved(position)
    }
}
