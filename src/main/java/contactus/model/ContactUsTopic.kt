package contactus.model

import app.list.ItemUiModel

/** A topic of an order problem on the contact-us screen; [get] is its title, the ticket's subject. */
class ContactUsTopic(private val title: Int) : ItemUiModel {
    fun get(): Int = title
}
