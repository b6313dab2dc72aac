package app.list

/** A row of a selection list, such as the contact-us reasons and topics. */
interface ItemUiModel
