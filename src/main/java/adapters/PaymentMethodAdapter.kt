/*
 * Binds the checkout's payment options from a shared list of wrappers. Each wrapper's itemType
 * chooses the header or option layout, and both layouts bind through one holder type. A click goes
 * to one of two callbacks, depending on the card's provider type and status.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.tgtg.R
import com.app.tgtg.model.remote.payment.CardStatus
import com.app.tgtg.model.remote.payment.ListOptionType
import com.app.tgtg.model.remote.payment.PaymentMethodWrapper

/**
 * The checkout's payment list: payment options and a header row. A tap on an active saved card
 * activates it; a tap on any other option selects it.
 */
class PaymentMethodAdapter(
    @JvmField val items: ArrayList<PaymentMethodWrapper>,
    val onSelect: (PaymentMethodWrapper) -> Unit,
    val onActivate: (PaymentMethodWrapper) -> Unit
) : RecyclerView.Adapter<PaymentMethodAdapter.OptionViewHolder>() {

    class OptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.tvTitle)
    }

    override fun getItemCount(): Int = items.size

    /**
     * Only itemType equal to the HEADER ordinal gets the header layout, and any other value gets
     * the option layout.
     */
    override fun getItemViewType(position: Int): Int = items[position].itemType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        // Both layouts need a view with id tvTitle, because the holder looks it up for every type.
        val layout = if (viewType == ListOptionType.HEADER.ordinal) R.layout.item_payment_header else R.layout.item_payment_option
        return OptionViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        val wrapper = items[position]
        // A wrapper with null paymentMethods returns here, before any title or click listener is
        // set.
        val method = wrapper.paymentMethods ?: return
        // The title falls back in order: the last four digits, then the payment type's title
        // string, then the provider name.
        holder.title.text = method.lastFourDigits ?: method.paymentType?.let { holder.itemView.context.getString(it.titleResId) } ?: method.paymentProvider
        holder.itemView.setOnClickListener {
            // A saved card whose status is anything other than ACTIVE is selected, not activated.
            if (method.providerType == "adyenSavedPaymentMethod" && method.cardStatus == CardStatus.ACTIVE) {
                onActivate(wrapper)
            } else {
                onSelect(wrapper)
            }
        }
    }
}
