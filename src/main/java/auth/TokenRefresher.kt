package auth

import app.network.api.ApiClient
import com.app.tgtg.model.remote.RefreshToken
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import session.UserSession

/** Keeps the session's access token usable for calls made outside ApiClient's own 401 handling. */
object TokenRefresher {

    /** Gets a new access token when the session has only its refresh token left. */
    suspend fun ensureValidToken() {
        if (UserSession.instance.accessToken == null && UserSession.instance.refreshToken != null) {
            refreshToken()
        }
    }

    private val refreshing = Mutex()

    /** Returns once no refresh of the tokens is running. */
    suspend fun awaitPendingRefresh() {
        refreshing.withLock { }
    }

    /** Trades the refresh token for new tokens; true when the server gave them. */
    suspend fun refreshToken(): Boolean = refreshing.withLock {
        val token = UserSession.instance.refreshToken ?: return@withLock false
        val response = ApiClient(false, false).apiService.refreshToken(RefreshToken().setToken(token))
        val result = response.body()
        if (!response.isSuccessful || result == null) return@withLock false
        UserSession.instance.accessToken = result.accessToken
        UserSession.instance.refreshToken = result.refreshToken
        true
    }
}
