/*
 * A list row that shows one saved payment method. It supplies the item layout, a holder caching
 * the title and delete views, and binding that copies the row's selected flag onto the item view.
 * The title shows the card's last four digits.
 */
package app.payment.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.tgtg.R
import com.app.tgtg.model.remote.payment.PaymentMethods
import items.ListRow

class PaymentMethodsAdapter(
    val paymentMethods: PaymentMethods
) : ListRow() {

    override val type: Int
        get() = R.id.credit_card_list_item_id

    override val layoutId: Int
        get() = R.layout.item_saved_card

    /**
     * PaymentCardActionHandler.getSwipeableView returns this holder's deleteView as the view to
     * swipe.
     */
    class SavedCardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var titleView: TextView
        var deleteView: TextView

        init {
            titleView = view.findViewById(R.id.tvTitle)
            val favIcon: ImageView = view.findViewById(R.id.favIcon)
            deleteView = view.findViewById(R.id.tvDelete)
            val background: View = view.findViewById(R.id.background)
        }
    }

    override fun onCreateViewHolder(view: View): RecyclerView.ViewHolder =
        SavedCardViewHolder(view)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, payloads: List<Any?>) {
        val viewHolder = holder as SavedCardViewHolder

        viewHolder.itemView.isSelected = selected

        // The title is set only when both the type and the last four digits are present. Otherwise
        // the title text is cleared.
        if (paymentMethods.paymentType != null && paymentMethods.lastFourDigits != null) {
            // Only the last four digits are shown, for example "4242". The payment type is checked
            // above but not displayed.
            val title = paymentMethods.lastFourDigits

            viewHolder.titleView.text = title
        } else {
            // The text is cleared so that a recycled holder does not keep another card's title.
            viewHolder.titleView.text = ""
        }
    }
}
