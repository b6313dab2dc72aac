/*
 * Backs a RecyclerView with a list of bucket items and picks a row view per item: donation items
 * get a DonationRowView, all others a HowDoesItWorkRowView. Only the second kind is given a
 * runnable that takes its own item out of the list and then calls onItemsChanged with true.
 */
package u5

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.discover2.DiscoverRowView
import app.discover2.DonationRowView
import app.discover2.HowDoesItWorkRowView
import v5.BucketItem
import v5.DonationBucketItem

/** The cards of a Discover carousel; a card that closes itself is taken out and onItemsChanged told. */
class CarouselAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Public and mutable: a caller that changes it directly has to notify the adapter itself.
     */
    val items = ArrayList<BucketItem>()

    var onItemsChanged: ((Boolean) -> Unit)? = null

    override fun getItemCount() = items.size

    /**
     * 0 marks a donation item and 1 anything else; onCreateViewHolder branches on the same two
     * numbers.
     */
    override fun getItemViewType(position: Int) = if (items[position] is DonationBucketItem) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = if (viewType == 0) DonationRowView(parent.context) else HowDoesItWorkRowView(parent.context)
        // Each card is nine tenths of the parent's width, with integer division after the
        // multiply, e.g. a 1080 px parent gives 972 px cards.
        view.layoutParams = RecyclerView.LayoutParams(parent.width * 9 / 10, ViewGroup.LayoutParams.WRAP_CONTENT)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = items[position]
        (holder.itemView as DiscoverRowView).setDiscoverRow(row)
        (holder.itemView as? HowDoesItWorkRowView)?.setSelfRemovalRunnable(Runnable {
            // The item is looked up again when the runnable runs, not taken from position, because
            // earlier removals may have shifted it; -1 means it is already gone, so a repeated run
            // changes nothing.
            val index = items.indexOf(row)
            if (index >= 0) {
                items.removeAt(index)
                notifyItemRemoved(index)
                onItemsChanged?.invoke(true)
            }
        })
    }
}
