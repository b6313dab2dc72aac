package util

import app.network.api.ApiClient
import com.app.tgtg.model.remote.RefreshToken
import session.UserSession

/** Keeps the session's access token usable for calls made outside the client's own retry. */
object TokenRefresher {
    /** Gets a new access token first when the session holds only a refresh token. */
    suspend fun ensureValidToken() {
        if (UserSession.instance.accessToken == null && UserSession.instance.refreshToken != null) {
            refreshToken()
        }
    }

    /** Trades the refresh token for new tokens; false when there is none or the server refuses it. */
    suspend fun refreshToken(): Boolean {
        val token = UserSession.instance.refreshToken ?: return false
        val api = ApiClient.instance?.apiService ?: return false
        val response = api.refreshToken(RefreshToken().setToken(token))
        val result = response.body()
        if (!response.isSuccessful || result == null) return false
        UserSession.instance.accessToken = result.accessToken
        UserSession.instance.refreshToken = result.refreshToken
        return true
    }
}
