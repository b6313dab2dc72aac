package com.app.tgtg.activities.access

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.login.authByEmailContinuation
import app.login.signupByEmail
import auth.UserSource
import com.app.tgtg.R
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.model.remote.user.requests.EmailAuthenticateRequest
import com.app.tgtg.model.remote.user.requests.SignUpByEmailRequest
import kotlinx.coroutines.launch
import navigation.AccessNavigationResult
import navigation.AccessResultState
import repository.UserRepository

/** Logs in or signs up by e-mail through the user service and tells the screen how it went. */
class EmailAccessViewModel : ViewModel(), UserRepository.UserCallback, UserRepository.Callback {

    val navigation = MutableLiveData<AccessResultState>()
    val error = MutableLiveData<Int>()
    val termsRequired = MutableLiveData<Boolean>()

    /** Asks the server to send a log-in e-mail; an unknown address needs the terms first. */
    fun authenticate(email: String) {
        val address = checked(email) ?: return
        viewModelScope.launch { authByEmailContinuation(this@EmailAccessViewModel, EmailAuthenticateRequest(address)) }
    }

    /** Signs up with the address once the terms are accepted. */
    fun signUp(email: String) {
        val address = checked(email) ?: return
        viewModelScope.launch { UserRepository.instance.signupByEmail(this@EmailAccessViewModel, SignUpByEmailRequest(address)) }
    }

    private fun checked(email: String): String? {
        val address = email.trim()
        if (address.isEmpty()) error.value = R.string.email_access_empty
        return address.ifEmpty { null }
    }

    override fun onTermsRequired() {
        termsRequired.value = true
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

    override fun onLoggedIn(method: UserSource, context: String) {
        navigation.value = AccessNavigationResult(MainActivity::class.java, clearTask = true)
    }

    override fun showEmailSignupError(message: Int) {
        error.value = message
    }

    override fun showError(message: Int) {
        error.value = message
    }
}
