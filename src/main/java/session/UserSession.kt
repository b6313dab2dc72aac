package session

import android.content.Context
import com.app.tgtg.model.remote.AppSettings
import com.app.tgtg.model.remote.UserData
import com.app.tgtg.model.remote.UserSettings
import kotlinx.serialization.json.Json
import settings.AppSettings2

/** The signed-in user, the user's settings and the session's tokens, kept in the app's preferences. */
class UserSession {
    lateinit var appContext: Context

    /** What the screen on top does when the server no longer accepts the session. */
    var onUnauthorized: (() -> Unit)? = null

    var accessToken: String?
        get() = AppSettings2.settings.getString("accessToken", null)
        set(value) = AppSettings2.settings.edit().putString("accessToken", value).apply()

    var refreshToken: String?
        get() = AppSettings2.settings.getString("refreshToken", null)
        set(value) = AppSettings2.settings.edit().putString("refreshToken", value).apply()

    val isLoggedIn: Boolean
        get() = accessToken != null

    /** The user as last read, with the text read: a change made to it holds until a user is stored. */
    private var loaded: Pair<String?, UserData>? = null

    /** The signed-in user; an empty user (no id) when nobody is signed in. */
    var currentUser: UserData
        get() {
            val text = AppSettings2.settings.getString("user", null)
            if (loaded == null || loaded!!.first != text) loaded = text to (text?.let { json.decodeFromString<UserData>(it) } ?: UserData())
            return loaded!!.second
        }
        set(value) = AppSettings2.settings.edit().putString("user", json.encodeToString(value)).apply()

    /** The signed-in user, as the main screen reads it. */
    val user: UserData
        get() = currentUser

    var settings: UserSettings
        get() = AppSettings2.settings.getString("userSettings", null)?.let { json.decodeFromString<UserSettings>(it) } ?: UserSettings()
        set(value) = AppSettings2.settings.edit().putString("userSettings", json.encodeToString(value)).apply()

    fun currentUser(): UserData = currentUser

    /** The settings the server sent at start. */
    fun appSettings(): AppSettings = AppConfig.instance.settings

    /** The signed-in user's settings, which carry what depends on the user's country. */
    val loggedInUser: UserSettings
        get() = settings

    /** Records in the user's settings that the e-mail address is confirmed. */
    fun setUserEmailVerified(verified: Boolean) {
        settings = settings.copy(userEmailVerified = verified)
    }

    fun notifyUnauthorized() {
        onUnauthorized?.invoke()
    }

    companion object Holder {
        private val json = Json { ignoreUnknownKeys = true }

        @JvmField
        val instance = UserSession()

        /** The session, as the voucher screens name it. */
        val sessionManager: UserSession
            get() = instance
    }
}
