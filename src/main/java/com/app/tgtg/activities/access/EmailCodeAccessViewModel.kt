package com.app.tgtg.activities.access

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.api.ApiClient
import com.app.tgtg.model.remote.user.requests.AuthByRequestPinRequest
import com.app.tgtg.services.user.AuthPolling
import kotlinx.coroutines.launch
import session.UserSession

/** The e-mail code screen's log-in: the code from the e-mail stands for the link in it. */
class EmailCodeAccessViewModel : ViewModel() {

    var email: String? = null
    var deviceId: String? = null

    /**
     * Logs in with [code]. The answer ends like the polling does: SUCCESS with the session's
     * tokens saved, or FAILED.
     */
    fun verifyCode(code: String) {
        viewModelScope.launch {
            try {
                val client = ApiClient.instance ?: ApiClient(true, true).also { ApiClient.instance = it }
                val login = client.apiService.authByRequestPin(AuthByRequestPinRequest(email, code, deviceId))
                UserSession.instance.accessToken = login.accessToken
                UserSession.instance.refreshToken = login.refreshToken
                AuthPolling.stop()
                AuthPolling.state.value = AuthPolling.PollState.SUCCESS
            } catch (e: Exception) {
                AuthPolling.state.value = AuthPolling.PollState.FAILED
            }
        }
    }
}
