package app.landing

import android.view.View
import app.ui.InstagramShareSheet

/** Kind 7: the story icon of the Instagram share sheet, which starts the share and closes the sheet. */
class SheetClickListener(val owner: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        val sheet = owner as InstagramShareSheet
        sheet.onConfirm.run()
        sheet.dismiss()
    }
}
