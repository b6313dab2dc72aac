package auth

import app.network.api.ApiClient
import com.app.tgtg.model.remote.RefreshToken
import session.UserSession

/** Keeps the session's access token usable for calls made outside ApiClient's own 401 handling. */
object TokenRefresher {

    /** Gets a new access token when the session has only its refresh token left. */
    suspend fun ensureValidToken() {
        if (UserSession.instance.accessToken == null && UserSession.instance.refreshToken != null) {
            refreshToken()
        }
    }

    /** Trades the refresh token for new tokens; true when the server gave them. */
    suspend fun refreshToken(): Boolean {
        val token = UserSession.instance.refreshToken ?: return false
        val response = ApiClient(false, false).apiService.refreshToken(RefreshToken().setToken(token))
        val result = response.body()
        if (!response.isSuccessful || result == null) return false
        UserSession.instance.accessToken = result.accessToken
        UserSession.instance.refreshToken = result.refreshToken
        return true
    }
}
