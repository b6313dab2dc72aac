/*
 * Applies the server picked in the debug popup: it stores the server as JSON under
 * "currentServer", clears ApiClient.instance, points ApiClient.server at the new server, picks an
 * application id from the production flag, and refreshes AppConfig with new AppSettings. Then it
 * shows a welcome toast naming the server.
 */
package app.ui

import android.widget.Toast
import app.network.api.ApiClient
import com.app.tgtg.model.remote.AppSettings
import session.AppConfig
import prefs.PrefsHelper as TextFormatter
import va.r_2 as SdkSettings
import settings.AppSettings2

class ApplyServerAction(private val popup: DebugServerPopup) : () -> Unit {
    override fun invoke(){
        // This is null when the popup never loaded its servers list, and then only the dismiss
        // below runs.
        val selectedServer = popup.selectedServer
        if (selectedServer != null) {
            val json = selectedServer.toJson()
            TextFormatter.putString(AppSettings2.appsettings, "currentServer", json)
            // The client is cleared so it does not stay bound to the old server.
            ApiClient.instance = null

            ApiClient.server = selectedServer

            // The application id depends on the server environment
            val applicationId = if (selectedServer.production) "PRODUCTION_APP_ID" else "STAGING_APP_ID"
            require(applicationId.isNotEmpty()) { "applicationId" }
            SdkSettings.d = applicationId
            // Runs after SdkSettings.d is assigned, so the update comes after the id for the
            // chosen environment is in place.
            AppConfig.instance.update(AppSettings())

            Toast.makeText(popup.activity, "Welcome to " + selectedServer.name, Toast.LENGTH_LONG).show()
        }

        // This sits outside the if, so the popup closes even when nothing was applied. popupWindow
        // must already be set or the !! throws.
        popup.popupWindow!!.dismiss()
    }
}
