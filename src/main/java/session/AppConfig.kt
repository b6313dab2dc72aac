package session

import android.content.Context
import com.app.tgtg.model.remote.AppSettings
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory

/** The app settings that the server sends at start, and who is told when its message state changes. */
class AppConfig {
    lateinit var appContext: Context

    var settings = AppSettings()
        private set

    val blockApp: Boolean
        get() = settings.blockApp

    val showMessage: Boolean
        get() = settings.showMessage

    val serverMessage
        get() = settings.serverMessage

    /** Play's in-app update manager for the screens, unless a run sets another (Play's FakeAppUpdateManager where Play is absent). */
    var updateManager: AppUpdateManager? = null

    fun appUpdateManager(context: Context): AppUpdateManager = updateManager ?: AppUpdateManagerFactory.create(context)

    /** Called with true when a server message or an app block is to be shown. */
    var onMessageStateChanged: ((Boolean) -> Unit)? = null

    fun update(newSettings: AppSettings) {
        settings = newSettings
        onMessageStateChanged?.invoke(blockApp || showMessage)
    }

    companion object {
        @JvmField
        val instance = AppConfig()

        /** The countries whose users are asked again for the newsletter and push notifications. */
        val reOptInCountries: List<String>
            get() = instance.settings.reOptInCountries
    }
}
