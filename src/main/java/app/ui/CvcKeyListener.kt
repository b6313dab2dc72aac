package app.ui

import android.content.DialogInterface
import android.view.KeyEvent

/** The CVC sheet's keys: a released back key cancels the entry and closes the sheet. */
class CvcKeyListener(private val listener: CvcBottomSheet.CvcListener, private val sheet: CvcBottomSheet) : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode != KeyEvent.KEYCODE_BACK || event.action != KeyEvent.ACTION_UP) return false
        listener.onCancel()
        sheet.dismiss()
        return true
    }
}
