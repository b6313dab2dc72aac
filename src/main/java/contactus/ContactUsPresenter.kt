package contactus

import com.app.tgtg.model.remote.Order
import contactus.model.ContactUsReason
import contactus.model.ContactUsTopic

/** What the contact-us screen's view hands on: the user's picks and the send. */
interface ContactUsPresenter {
    fun onReasonSelected(reason: ContactUsReason)
    fun onTopicSelected(topic: ContactUsTopic)
    fun onOrderClicked(order: Order)
    fun submit()
}
