package contactus.model

import app.list.ItemUiModel

/** A reason the user can pick on the contact-us screen. */
class ContactUsReason : ItemUiModel
