package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.tgtg.model.remote.item.response.Item
import hooks.SwipeCallbackBase
import tips.QuickTipItem
import app.browse.adapter.ListRow
import java.util.LinkedList

/**
 * The rows of a list: list rows ([ItemBase], e.g. saved cards and vouchers) with their own layouts,
 * the browse list's items ([ListRow]) and the tips put between them.
 */
class ItemListAdapter<T : Any> : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemClickParent, ViewHolderBase {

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

    /** The rows, as the item lists call them. */
    val itemAdapter: Items
        get() = items

    /** Hooks wired to each new holder, e.g. a delete view's click. */
    var eventHooks: MutableList<Any> = LinkedList()

    /** Runs on a click on a list row. */
    var onClickListener: ((View?, ViewHolderBase, T, Int) -> Boolean)? = null

    fun notifyAdapterItemRangeChanged(position: Int, itemCount: Int, payload: Any?) =
        notifyItemRangeChanged(position, itemCount, payload)

    fun removeAt(position: Int) {
        rows.removeAt(position)
        notifyItemRemoved(position)
    }

    fun count(): Int = rows.size

    override fun getItemViewType(position: Int): Int =
        (rows[position] as? ItemBase)?.type ?: (rows[position] as? ListRow)?.getType() ?: 0

    fun insertItem(position: Int, row: Any) {
        rows.add(position, row)
        notifyItemInserted(position)
    }

    override fun getItemCount(): Int = rows.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val listRow = rows.firstOrNull { it is ListRow && it.getType() == viewType } as ListRow?
        val row = rows.firstOrNull { it is ItemBase && it.type == viewType } as ItemBase?
        val holder = listRow?.createViewHolder(LayoutInflater.from(parent.context).inflate(listRow.getLayoutId(), parent, false))
            ?: row?.onCreateViewHolder(LayoutInflater.from(parent.context).inflate(row.layoutId, parent, false))
            ?: return object : RecyclerView.ViewHolder(TextView(parent.context)) {}
        eventHooks.filterIsInstance<SwipeCallbackBase>().forEach { hook ->
            hook.attach(holder, this) { position -> rows.getOrNull(position) as? ItemBase }
        }
        holder.itemView.setOnClickListener { view ->
            val position = holder.bindingAdapterPosition
            @Suppress("UNCHECKED_CAST")
            if (position != RecyclerView.NO_POSITION) onClickListener?.invoke(view, this, rows[position] as T, position)
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (rows[position] as? ItemBase)?.let { row ->
            row.onBindViewHolder(holder, emptyList())
            return
        }
        (rows[position] as? ListRow)?.let { row ->
            row.bindViewHolder(holder, emptyList())
            return
        }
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

    /** The row at [position]. */
    fun getRow(position: Int): Any = rows[position]
}
