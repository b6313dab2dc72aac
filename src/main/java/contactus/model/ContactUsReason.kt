package contactus.model

import app.list.ItemUiModel

/** A reason the user can pick on the contact-us screen; [get] is its title, the ticket's subject. */
class ContactUsReason(private val title: Int, val aboutOrder: Boolean = false) : ItemUiModel {
    fun get(): Int = title
}
