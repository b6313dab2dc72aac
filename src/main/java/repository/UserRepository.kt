package repository

import app.network.api.ApiService
import com.app.tgtg.model.remote.UserData
import com.app.tgtg.syncNotifications
import core.LocationManager
import diagnostics.Diagnostics
import kotlinx.coroutines.coroutineScope
import session.AppConfig
import session.UserSession

/** The signed-in user's data and settings, from the API. */
class UserRepository(
    val api: ApiService,
    val locationManager: LocationManager,
    val diagnostics: Diagnostics,
    val userSession: UserSession,
    val appConfig: AppConfig
) {
    /**
     * Fetches the app settings at start; for a signed-in user also the user settings, and sends the
     * device's notification permission when the user's push choice differs from it.
     */
    suspend fun sendStartupData(notificationsEnabled: Boolean) {
        appConfig.update(api.getAppSettings())
        if (userSession.isLoggedIn) {
            userSession.settings = api.getUserSettings()
            coroutineScope { syncNotifications(this, notificationsEnabled) }
        }
    }

    /** The signed-in user. */
    fun currentUser(): UserData = userSession.currentUser
}
