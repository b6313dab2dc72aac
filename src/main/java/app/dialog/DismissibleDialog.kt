package app.dialog

/** A dialog that a click can close. */
interface DismissibleDialog {
    fun dismiss()
}
