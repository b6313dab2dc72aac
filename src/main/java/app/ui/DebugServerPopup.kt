/*
 * Holds a debug server chooser. Tapping the anchor triggers PopupClickListener. loadServerList
 * fetches the environments through ApiClient, creating a client if none exists, and adds one radio
 * button per server whose id is its list index. It then checks the button whose domain matches
 * ApiClient.server. selectedServer relies on those index ids to map the checked button back to a
 * Server, and serverGroup must be set before it is read.
 */
package app.ui

import android.app.Activity
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.RadioGroup
import app.network.api.ApiClient
import com.app.tgtg.R
import com.app.tgtg.model.remote.Server
import fonts.FontUtils
import listeners.PopupClickListener
import util.dp

class DebugServerPopup(val activity: Activity, val anchorView: View) {
    var popupWindow: PopupWindow? = null
    var container: View? = null
    var serverGroup: RadioGroup? = null
    var okButton: Button? = null
    var cancelButton: Button? = null
    var lastUpdated: Long = 0
    var selectedIndex: Int = 0
    var servers: List<Server>? = null

    /**
     * The checked radio id is the list index given in loadServerList, so it indexes straight into
     * servers.
     */
    val selectedServer: Server?
        get() = servers?.get(serverGroup!!.checkedRadioButtonId)

    init {
        anchorView.setOnClickListener(PopupClickListener(this, 6))
    }

    suspend fun loadServerList() {
        if (ApiClient.instance == null) {
            ApiClient.instance = ApiClient(true, true)
        }
        // A null response leaves servers null, so the loop adds no buttons and selectedServer
        // stays null.
        servers = ApiClient.instance!!.apiService.getEnvironmentList()?.entries?.toList()

        for ((index, server) in servers.orEmpty().withIndex()) {
            serverGroup?.apply {
                addView(
                    RadioButton(activity).apply {
                        text = server.name
                        // For example, the third server gets id 2, which is what selectedServer
                        // reads back.
                        id = index
                        setButtonDrawable(R.drawable.radio_button_background)
                        setPadding(8.dp, 8.dp, 8.dp, 8.dp)
                        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                        typeface = FontUtils.getFont(context, R.font.open_sans)
                    }
                )
            }
        }

        if (ApiClient.server == null) {
            // A default Server gives the domain comparison something to compare against. Unless
            // its domain matches an entry, no button gets checked.
            ApiClient.server = Server()
        }
        val currentServer = ApiClient.server!!
        servers?.forEachIndexed { index, it ->
            if (it.domain.equals(currentServer.domain, true)) {
                // A RadioGroup keeps only one button checked, so if several servers share the
                // domain, the last match wins.
                serverGroup?.check(index)
            }
        }
    }
}
