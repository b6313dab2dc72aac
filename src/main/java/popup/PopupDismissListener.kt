package popup

import android.view.View
import app.ui.InstagramShareSheet

/**
 * Kind 2: a popup's close icon, which dismisses the popup window. Kind 6: the feed icon of the
 * Instagram share sheet, which starts the share and closes the sheet.
 */
class PopupDismissListener(val owner: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (kind == 2) return (owner as android.widget.PopupWindow).dismiss()
        val sheet = owner as InstagramShareSheet
        sheet.onConfirm.run()
        sheet.dismiss()
    }
}
