package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.tgtg.R
import com.app.tgtg.model.remote.item.response.Item
import consumers.ResultConsumer

/**
 * The unlocked stores, one row each; in the edit state (1) each row has a remove button that hands
 * its item to [onRemove].
 */
class HiddenStoresAdapter(private val onRemove: ResultConsumer) : RecyclerView.Adapter<HiddenStoresAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    var items: List<Item> = emptyList()

    /** The screen's state: 0 shows the list, 1 edits it, 2 is empty. */
    @JvmField
    var selectedState: Int = 0

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.hidden_store_row, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.itemView.findViewById<TextView>(R.id.tvStoreName).text = item.store.storeNameAndBranch ?: item.displayName
        val remove = holder.itemView.findViewById<View>(R.id.btnRemove)
        remove.visibility = if (selectedState == 1) View.VISIBLE else View.GONE
        remove.setOnClickListener { onRemove.accept(item) }
    }
}
