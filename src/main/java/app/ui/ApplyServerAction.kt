package app.ui

import android.widget.Toast
import app.network.api.ApiClient
import checks.ArgumentChecks
import config.AppConfig
import prefs.TextFormatter
import sdk.SdkSettings
import settings.AppSettings2

class ApplyServerAction(private val popup: DebugServerPopup) : () -> Unit {
    override fun invoke(){
        val selectedServer = popup.selectedServer
        if (selectedServer != null) {
            val json = selectedServer.toJson()
            // The choice is stored as JSON under currentServer.
            TextFormatter.putString(AppSettings2.appsettings, "currentServer", json)
            // Both client references are cleared so none stays bound to the old server.
            ApiClient.instance = null
            ApiClient.cachedInstance = null

            ApiClient.currentServer = selectedServer

            // The application id depends on the server environment
            val applicationId = if (selectedServer.production) "PRODUCTION_APP_ID" else "STAGING_APP_ID"
            ArgumentChecks.requireNotEmpty(applicationId, "applicationId")
            SdkSettings.applicationId = applicationId
            // The cached config is cleared so values from the old server are not reused.
            AppConfig.cache.value = null

            Toast.makeText(popup.activity, "Welcome to " + selectedServer.name, Toast.LENGTH_LONG).show()
        }

        // The popup closes whether or not a server was selected.
        popup.popupWindow!!.dismiss()
    }
}
