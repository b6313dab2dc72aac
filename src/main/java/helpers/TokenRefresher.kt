package helpers

import app.network.api.ApiClient
import com.app.tgtg.model.remote.RefreshToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import session.UserSession

/** Renews the session's access token with its refresh token. */
object TokenRefresher {
    /** Gets a new access token when the session has a refresh token but no access token. */
    suspend fun refreshSession() {
        if (UserSession.instance.accessToken == null && UserSession.instance.refreshToken != null) refreshToken()
    }

    /** Gets new tokens from the server; false when there is no refresh token or the server refuses it. */
    suspend fun refreshToken(): Boolean = withContext(Dispatchers.IO) {
        val refreshToken = UserSession.instance.refreshToken ?: return@withContext false
        val response = ApiClient(false, false).apiService.refreshTokenCall(RefreshToken().setToken(refreshToken)).blockingGet()
        val result = response.body()
        if (!response.isSuccessful || result == null) return@withContext false
        UserSession.instance.accessToken = result.accessToken
        UserSession.instance.refreshToken = result.refreshToken
        true
    }
}
