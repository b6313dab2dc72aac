package contactus

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import app.discover.DialogClickHandler
import app.itemlist.ItemClickListener
import app.list.ItemUiModel
import com.app.tgtg.R
import com.app.tgtg.model.remote.Order
import contactus.model.ContactUsReason
import contactus.model.ContactUsTopic

/** The view of the contact-us screen; its rows and buttons report to [presenter]. */
class ContactUsLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    companion object {
        const val UNUSED_FLAG = 0
    }

    lateinit var presenter: ContactUsPresenter

    private var postSendPopup: PopupWindow? = null

    private val rows: LinearLayout get() = findViewById(R.id.rows)

    /** The reasons or topics to pick from, one row each. */
    fun showChoices(models: List<ItemUiModel>) = showRows(models.map { model ->
        val title = when (model) { is ContactUsReason -> model.get(); is ContactUsTopic -> model.get(); else -> 0 }
        context.getString(title) to ItemClickListener(model, this, 1)
    })

    /** The user's receipts, to pick the order the ticket is about. */
    fun showOrders(orders: List<Order>) = showRows(orders.map { (it.storeNameAndBranch ?: it.itemName ?: it.orderId) to DialogClickHandler(this, it, 2) })

    private fun showRows(rows: List<Pair<String, OnClickListener>>) {
        this.rows.removeAllViews()
        for ((text, listener) in rows) {
            val row = LayoutInflater.from(context).inflate(R.layout.contact_us_row, this.rows, false) as TextView
            row.text = text
            row.setOnClickListener(listener)
            this.rows.addView(row)
        }
        findViewById<View>(R.id.form).visibility = GONE
    }

    /** The message form: text, pictures and the send button. */
    fun showForm() {
        rows.removeAllViews()
        findViewById<View>(R.id.form).visibility = VISIBLE
    }

    /** Shows [message] (a string resource) under the form, or hides it for 0. */
    fun showError(message: Int) {
        val error = findViewById<TextView>(R.id.tvError)
        if (message != 0) error.setText(message)
        error.visibility = if (message == 0) GONE else VISIBLE
    }

    /** After a ticket about an order: the choice between a refund and a voucher. */
    fun showRefundChoice() {
        findViewById<View>(R.id.form).visibility = GONE
        findViewById<View>(R.id.refundChoice).visibility = VISIBLE
    }

    /** The popup that confirms a sent ticket; its e-mail field names where the answer goes. */
    fun getPostSendPopup(): PopupWindow = postSendPopup ?: PopupWindow(
        LayoutInflater.from(context).inflate(R.layout.contact_us_sent_popup, this, false),
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true
    ).also { postSendPopup = it }
}
