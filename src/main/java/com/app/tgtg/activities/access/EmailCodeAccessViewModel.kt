package com.app.tgtg.activities.access

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.login.authByPinContinuation
import auth.UserSource
import kotlinx.coroutines.launch
import repository.UserRepository

/** The e-mail code screen's log-in: the code from the e-mail stands for the link in it. */
class EmailCodeAccessViewModel : ViewModel(), UserRepository.UserCallback {

    var email: String? = null
    var deviceId: String? = null

    /** True when the code finished a sign-up, false for a log-in. */
    val signedIn = MutableLiveData<Boolean>()
    val error = MutableLiveData<Int>()

    /** Logs in with [code] through the user service. */
    fun verifyCode(code: String) {
        viewModelScope.launch {
            authByPinContinuation(UserRepository.instance, this@EmailCodeAccessViewModel, email ?: "", code, deviceId ?: "")
        }
    }

    override fun onSignupSuccess(type: UserSource, context: String) {
        signedIn.value = true
    }

    override fun onLoginSuccess(type: UserSource, context: String) {
        signedIn.value = false
    }

    override fun onError(message: Int?) {
        error.value = message
    }

    override fun onTermsRequired() = Unit
    override fun onPollingStarted(pollingId: String, email: String) = Unit
    override fun onPartnerLogin(url: String, email: String) = Unit
    override fun onTooManyRequests() = Unit
}
