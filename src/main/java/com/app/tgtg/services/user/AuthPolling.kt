package com.app.tgtg.services.user

import androidx.lifecycle.MutableLiveData
import app.network.api.ApiClient
import com.app.tgtg.model.remote.user.requests.AuthByRequestPollingIdRequest
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import repository.UserRepository

/**
 * Waits for the e-mail log-in: asks the server every few seconds whether the link in the e-mail
 * confirmed the log-in of a polling id, and tells [state]'s observers how it ended.
 */
object AuthPolling {

    enum class PollState { IDLE, POLLING, SUCCESS, FAILED }

    private const val INTERVAL_MS = 5000L

    @JvmField
    val state = MutableLiveData(PollState.IDLE)

    private var job: Job? = null

    /** Polls until the server answers with the session's tokens (SUCCESS) or with an error (FAILED). */
    fun start(email: String?, pollingId: String, deviceId: String?) {
        job?.cancel()
        state.value = PollState.POLLING
        job = MainScope().launch {
            val request = AuthByRequestPollingIdRequest(email, pollingId, deviceId)
            while (true) {
                val client = ApiClient.instance ?: ApiClient(true, true).also { ApiClient.instance = it }
                val response = try {
                    client.apiService.authByRequestPollingId(request)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    state.value = PollState.FAILED
                    return@launch
                }
                if (!response.isSuccessful) {
                    state.value = PollState.FAILED
                    return@launch
                }
                // A successful answer without tokens means the link was not opened yet.
                val login = response.body()
                if (login != null) {
                    UserRepository.instance.saveLoginResponse(login)
                    state.value = PollState.SUCCESS
                    return@launch
                }
                delay(INTERVAL_MS)
            }
        }
    }

    /** Stops polling; the state stays as it is. */
    fun stop() {
        job?.cancel()
        job = null
    }
}
