package app.payment.ui

import adapters.ItemBase
import adapters.ItemClickParent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.ConfirmPopupBuilder
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.PaymentDetailActivity
import hooks.SwipeCallbackBase

class PaymentCardActionHandler(
    val activity: PaymentDetailActivity
) : SwipeCallbackBase() {

    /**
     * Returns the view the hook is bound to.
     *
     * @param viewHolder Item's RecyclerView viewHolder.
     * @return The delete view of a saved card holder, or null.
     */
    override fun getSwipeableView(viewHolder: RecyclerView.ViewHolder): View? {
        // Any other holder type returns null, so only saved-card rows expose a swipeable delete
        // view.
        var deleteView: View? = null
        if (viewHolder is PaymentMethodsAdapter.SavedCardViewHolder) {
            deleteView = viewHolder.deleteView
        }
        return deleteView
    }

    /**
     * Callback method for when the user selects the DELETE option.
     *
     * @param v        The click view.
     * @param position The position of Item in parent.
     * @param parent   The Item's parent.
     * @param item     The selected item to be deleted.
     */
    override fun onDeleteClicked(
        v: View,
        position: Int,
        parent: ItemClickParent?,
        item: ItemBase?
    ) {
        // A null item casts to null, and that null card is handed to the delete runnable.
        val card = item as PaymentMethodsAdapter?
        val deleteCard = DeleteCardRunnable(activity, position, card)
        val popup = ConfirmPopupBuilder(activity)
        popup.setMessage(R.string.payment_detail_alert_box_message)
        popup.setPositiveText(R.string.payment_detail_alert_box_positive_text)
        // The delete runs only when the user confirms. No negative action is set, so declining
        // just closes the popup.
        popup.setPositiveAction(RunnableInvokeAction(deleteCard))
        popup.setNegativeText(R.string.payment_detail_alert_box_negative_text)
        popup.show()
    }
}
