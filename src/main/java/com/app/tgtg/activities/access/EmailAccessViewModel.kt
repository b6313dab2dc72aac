package com.app.tgtg.activities.access

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.login.authByEmailContinuation
import auth.UserSource
import com.app.tgtg.R
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.model.remote.user.requests.EmailAuthenticateRequest
import kotlinx.coroutines.launch
import navigation.AccessNavigationResult
import navigation.AccessResultState
import repository.UserRepository

/** Logs in by e-mail through the user service (an unknown address goes on to the terms step) and tells the screen how it went. */
class EmailAccessViewModel : ViewModel(), UserRepository.UserCallback {

    val navigation = MutableLiveData<AccessResultState>()
    val error = MutableLiveData<Int>()

    /** The address asked about last. */
    private var address: String? = null

    /** Asks the server to send a log-in e-mail; an unknown address needs the terms first. */
    fun authenticate(email: String) {
        val address = checked(email) ?: return
        this.address = address
        viewModelScope.launch { authByEmailContinuation(this@EmailAccessViewModel, EmailAuthenticateRequest(address)) }
    }

    private fun checked(email: String): String? {
        val address = email.trim()
        if (address.isEmpty()) error.value = R.string.email_access_empty
        return address.ifEmpty { null }
    }

    /** An unknown address: the terms step signs it up. */
    override fun onTermsRequired() {
        val extras = Bundle()
        extras.putString("email", address)
        navigation.value = AccessNavigationResult(TermsAccessActivity::class.java, extras)
    }

    override fun onPollingStarted(pollingId: String, email: String) {
        val extras = Bundle()
        extras.putString("email", email)
        extras.putString("pollingId", pollingId)
        navigation.value = AccessNavigationResult(EmailCodeAccessActivity::class.java, extras)
    }

    override fun onPartnerLogin(url: String, email: String) {
        error.value = R.string.generic_err_undefined_error
    }

    override fun onTooManyRequests() {
        error.value = R.string.email_access_too_many_requests
    }

    override fun onError(message: Int?) {
        error.value = message ?: R.string.generic_err_undefined_error
    }

    override fun onSignupSuccess(type: UserSource, context: String) = onLoggedIn(type, context)

    override fun onLoginSuccess(type: UserSource, context: String) = onLoggedIn(type, context)

    fun onLoggedIn(method: UserSource, context: String) {
        navigation.value = AccessNavigationResult(MainActivity::class.java, clearTask = true)
    }
}
