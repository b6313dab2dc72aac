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
    init {
        instance = this
    }

    /** The app settings the server sent last. */
    fun getConfig() = appConfig.settings

    /** Whether the server has a panic message for all users, shown as a banner on Discover. */
    fun hasPanicMessage(): Boolean = !appConfig.settings.panicMessage.isNullOrEmpty()

    /** Whether the signed-in user has not confirmed the account's email address yet. */
    fun needsEmailVerification(): Boolean = userSession.isLoggedIn && !userSession.settings.userEmailVerified

    companion object {
        /** The repository the app built last, for screens that are not injected. */
        lateinit var instance: UserRepository
    }
}
