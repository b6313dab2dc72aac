/*
 * Leads the user from a reason to a message and sends a support ticket. An order reason goes
 * through the receipts, then an order, then a topic, before the form; another reason goes straight
 * to the form. Pictures are uploaded as soon as they are picked and their names are collected for
 * the ticket. A consumer ticket about an order is followed by a refund or voucher choice, and
 * every path ends in a popup that shows the user's email and closes the screen. Each server call
 * runs through call, on the activity's own coroutine scope.
 */
package com.app.tgtg.activities.tabmorestuff.contactus

import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import app.activity.BaseActivity
import app.checkout.callbacks.DeferredActionRunnable
import com.app.tgtg.R
import com.app.tgtg.model.remote.Order
import com.app.tgtg.model.remote.UserData
import com.app.tgtg.model.remote.support.request.BusinessSupportRequest
import com.app.tgtg.model.remote.support.request.ConsumerSupportRequest
import com.app.tgtg.model.remote.support.response.ConsumerRefundChoiceRequest
import contactus.ContactUsContract
import contactus.ContactUsLayout
import contactus.ContactUsPresenter
import contactus.model.ContactUsReason
import contactus.model.ContactUsTopic
import kotlinx.coroutines.launch
import settings.AppSettings2

/**
 * Contact us: the user picks a reason (for an order problem, the order from the receipts and a
 * topic), writes a message with pictures and sends a support ticket; for an order, then picks a
 * refund or a voucher.
 */
class ContactUsActivity : BaseActivity(), ContactUsPresenter {

    lateinit var view: ContactUsLayout
    lateinit var model: ContactUsContract

    /**
     * Loaded in onCreate; it may still be null when the popup is shown, so showSent fetches it
     * then.
     */
    private var user: UserData? = null
    private var reason: ContactUsReason? = null
    /**
     * Stays null for a reason that skips the order and topic steps.
     */
    private var topic: ContactUsTopic? = null
    private var order: Order? = null
    /**
     * Names returned by the uploads, in the order the uploads finish.
     */
    private val pictures = mutableListOf<String>()
    /**
     * Only a consumer ticket sets this; sendRefundChoice sends it with the choice.
     */
    private var ticketId: String? = null

    /**
     * Registered while the activity is being constructed, because a result launcher must be
     * registered before the activity starts; a cancelled pick gives a null uri and is ignored.
     */
    private val pickPicture = registerForActivityResult(ActivityResultContracts.GetContent()) { uri -> uri?.let(::attach) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.contact_us_activity)
        view = findViewById(R.id.contactUsLayout)
        view.presenter = this
        model = ContactUsModel(this)
        view.showChoices(listOf(ContactUsReason(R.string.contact_us_reason_order, true), ContactUsReason(R.string.contact_us_reason_other)))
        findViewById<TextView>(R.id.btnAttach).setOnClickListener { pickPicture.launch("image/*") }
        // Posted to the layout's message queue, so the send runs after the current click has been
        // handled.
        findViewById<TextView>(R.id.btnSend).setOnClickListener { view.post(DeferredActionRunnable(view, 6)) }
        findViewById<TextView>(R.id.btnRefund).setOnClickListener { sendRefundChoice("REFUND") }
        findViewById<TextView>(R.id.btnVoucher).setOnClickListener { sendRefundChoice("VOUCHER") }
        // Fetches the user in the background so the popup at the end usually needs no fetch.
        launch { user = model.syncUserData() }
    }

    override fun onReasonSelected(reason: ContactUsReason) {
        this.reason = reason
        if (reason.aboutOrder) {
            // The receipts are fetched through call, so a failure shows the busy-servers toast and
            // the choices stay on screen.
            call { view.showOrders(model.getReceipts()) }
        } else {
            view.showForm()
        }
    }

    override fun onOrderClicked(order: Order) {
        this.order = order
        view.showChoices(listOf(ContactUsTopic(R.string.contact_us_topic_missing_items), ContactUsTopic(R.string.contact_us_topic_store_closed)))
    }

    override fun onTopicSelected(topic: ContactUsTopic) {
        this.topic = topic
        view.showForm()
    }

    /** Uploads a picked picture; a file that is not a picture, or too big, is refused. */
    private fun attach(uri: Uri) {
        // Both refusals return before anything is uploaded, so a refused file never reaches
        // pictures.
        val parts = try {
            model.prepareUploadParts(listOf(uri))
        } catch (e: ContactUsModel.FileNotAllowedException) {
            return view.showError(R.string.contact_us_file_not_allowed)
        } catch (e: ContactUsModel.FileTooBigException) {
            return view.showError(R.string.contact_us_file_too_big)
        }
        view.showError(0)
        // A name is added only after its upload succeeds; a failed upload is reported and adds
        // nothing.
        call { pictures += model.uploadFiles(parts).files }
    }

    override fun submit() {
        val message = findViewById<EditText>(R.id.etMessage).text.toString()
        call {
            // In store mode only the message and reason are sent; the order, topic and pictures
            // are not.
            if (AppSettings2.isMyStoreMode()) {
                model.sendBusinessSupportTicket(BusinessSupportRequest(message = message, reason = reason))
            } else {
                // The file list is copied at send time, so uploads still running are not part of
                // the ticket.
                ticketId = model.sendConsumerSupportTicket(ConsumerSupportRequest(message = message, orderId = order?.orderId, files = pictures.toList(), reason = reason, topic = topic)).ticketId
            }
            // For example, a picked order plus a returned ticket id shows the refund choice, while
            // the other reason leaves order null and goes straight to the popup.
            if (order != null && ticketId != null) view.showRefundChoice() else showSent()
        }
    }

    /**
     * The popup follows only if the server accepted the choice; a failure leaves the choice
     * buttons in place.
     */
    private fun sendRefundChoice(choice: String) = call {
        model.sendRefundChoice(ConsumerRefundChoiceRequest(ticketId, choice))
        showSent()
    }

    /**
     * Suspends because it may have to fetch the user when the fetch from onCreate has not
     * finished; OK dismisses the popup and finishes the screen.
     */
    private suspend fun showSent() {
        val popup = view.getPostSendPopup()
        popup.contentView.findViewById<TextView>(R.id.emailField).text = (user ?: model.syncUserData()).email
        popup.contentView.findViewById<TextView>(R.id.btnOk).setOnClickListener { popup.dismiss(); finish() }
        popup.showAtLocation(view, Gravity.CENTER, 0, 0)
    }

    /** Runs a call to the server; a failure is reported and told to the user. */
    private fun call(block: suspend () -> Unit) {
        launch {
            try {
                block()
            } catch (e: Exception) {
                model.reportError(e)
                Toast.makeText(this@ContactUsActivity, R.string.generic_error_servers_are_busy, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
