package app.popup

import android.view.View
import android.widget.PopupWindow

/** Kind 4: closes the popup window it is given. */
class WindowDismisser(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        (target as PopupWindow).dismiss()
    }
}
