/*
 * Builds the server picker when clicked. It inflates the popup layout, stores its views on the
 * DebugServerPopup, wires OK and Cancel to ApplyServerAction and DismissPopupAction, shows the
 * window centred on the anchor view, and then loads the server list in a coroutine on the main
 * thread.
 */
package listeners

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.Toast
import app.ui.ApplyServerAction
import app.ui.DebugServerPopup
import app.ui.DismissPopupAction
import com.app.tgtg.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Kind 6: the app version of the profile screen, which opens the server picker of
 * [DebugServerPopup] and loads the servers into it.
 */
class PopupClickListener(val owner: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val popup = owner as DebugServerPopup
        val container = LayoutInflater.from(popup.activity).inflate(R.layout.debug_server_popup, null)
        popup.container = container
        popup.serverGroup = container.findViewById(R.id.serverGroup)
        popup.okButton = container.findViewById(R.id.btnOk)
        popup.cancelButton = container.findViewById(R.id.btnCancel)
        // OK and Cancel use the fields assigned just above, so these lines must come after the
        // findViewById calls.
        popup.okButton!!.setOnClickListener { ApplyServerAction(popup).invoke() }
        popup.cancelButton!!.setOnClickListener { DismissPopupAction(popup).invoke() }
        val window = PopupWindow(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popup.popupWindow = window
        window.showAtLocation(popup.anchorView, Gravity.CENTER, 0, 0)
        // The window is already showing before the list loads. A failed load leaves it open and
        // only shows a short toast.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                popup.loadServerList()
            } catch (e: Exception) {
                Toast.makeText(popup.activity, R.string.generic_error_servers_are_busy, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
