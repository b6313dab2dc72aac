package contactus

import com.app.tgtg.model.remote.Order
import contactus.model.ContactUsReason
import contactus.model.ContactUsTopic

/** Handles what the user picks and sends on the contact-us screen. */
interface ContactUsPresenter {
    fun onOrderClicked(order: Order)

    fun onReasonSelected(reason: ContactUsReason)

    fun onTopicSelected(topic: ContactUsTopic)

    fun submit()
}
