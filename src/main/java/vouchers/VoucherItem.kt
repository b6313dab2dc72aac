/*
 * Wraps one voucher as a list row: the list reads its type and layout, builds a VoucherViewHolder
 * from the inflated view, then binds the voucher's id into that holder's title.
 */
package vouchers

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.tgtg.R
import com.app.tgtg.model.remote.voucher.Voucher
import items.ListRow

/** One list row per voucher of the user. */
class VoucherItem(val voucher: Voucher) : ListRow() {

    override val type: Int
        get() = R.id.voucher_list_item_id

    override val layoutId: Int
        get() = R.layout.item_voucher

    class VoucherViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Looked up once when the holder is built, so each bind only sets text.
         */
        val titleView: TextView = view.findViewById(R.id.tvTitle)
    }

    override fun onCreateViewHolder(view: View): RecyclerView.ViewHolder = VoucherViewHolder(view)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, payloads: List<Any?>) {
        (holder as VoucherViewHolder).titleView.text = voucher.id
    }
}
