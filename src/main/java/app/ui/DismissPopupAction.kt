/*
 * Closes the debug server popup; popupWindow must already be set.
 */
package app.ui

class DismissPopupAction(private val popup: DebugServerPopup) : () -> Unit {
    override fun invoke() {
        popup.popupWindow!!.dismiss()
    }
}
