package contactus.model

import app.list.ItemUiModel

/** A topic the user can pick on the contact-us screen. */
class ContactUsTopic : ItemUiModel
