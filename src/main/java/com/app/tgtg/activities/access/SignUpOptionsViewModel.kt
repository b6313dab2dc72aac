/*
 * Turns the third-party sign-ins into one server sign-up. Google's ID token or Facebook's current
 * access token goes, with the provider name, to signUpByThirdParty, and the repository answers
 * through the Callback methods. A log-in posts a navigation to the main screen with clearTask set.
 * Any failure, from either SDK or the server, posts a string resource to error. The e-mail choice
 * only posts a navigation to the e-mail screen.
 */
package com.app.tgtg.activities.access

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.login.FacebookLoginHandler
import app.login.GoogleLoginHandler
import app.login.signUpByThirdParty
import auth.UserSource
import com.app.tgtg.R
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.model.remote.user.requests.SignUpByThirdPartyRequest
import com.facebook.AccessToken
import com.facebook.FacebookException
import kotlinx.coroutines.launch
import navigation.AccessNavigationResult
import navigation.AccessResultState
import repository.UserRepository

/** The sign-up options: [events] tells the screen where to go next, [error] what went wrong. */
class SignUpOptionsViewModel : ViewModel(), GoogleLoginHandler.GoogleLoginListener, FacebookLoginHandler.FacebookLoginListener,
    UserRepository.Callback {
    val events = MutableLiveData<AccessResultState>()
    val error = MutableLiveData<Int>()

    fun openEmailAccess() {
        events.value = AccessNavigationResult(EmailAccessActivity::class.java)
    }

    /** Signs up, or in, with the account's token from a third-party sign-in. */
    fun signUpByThirdParty(provider: String, token: String?) {
        // This runs in viewModelScope, so a sign-up still under way is cancelled when the view
        // model is cleared.
        viewModelScope.launch { UserRepository.instance.signUpByThirdParty(this@SignUpOptionsViewModel, SignUpByThirdPartyRequest(provider, token)) }
    }

    override fun onSuccess(idToken: String?, firstName: String?, lastName: String?) = signUpByThirdParty("GOOGLE", idToken)

    override fun onError() {
        error.value = R.string.sign_up_options_google_error
    }

    /** The Facebook log-in's token is the SDK's current one. */
    override fun onSuccess2(firstName: String, lastName: String, email: String) =
        signUpByThirdParty("FACEBOOK", AccessToken.getCurrentAccessToken()?.e)

    override fun onCancel2() {
        error.value = R.string.sign_up_options_facebook_error
    }

    /**
     * A Facebook error shows the same message as a cancel.
     */
    override fun onError(error: FacebookException) = onCancel2()

    override fun onLoggedIn(method: UserSource, context: String) {
        events.value = AccessNavigationResult(MainActivity::class.java, clearTask = true)
    }

    /**
     * This screen has no polling step, so this answer is ignored.
     */
    override fun onPollingStarted(pollingId: String, email: String) = Unit

    override fun showEmailSignupError(message: Int) = showError(message)

    override fun showError(message: Int) {
        error.value = message
    }
}
