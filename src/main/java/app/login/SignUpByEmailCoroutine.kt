/*
 * Signs a user up by email through the API and reports the outcome through the callback. A WAIT
 * response stores a polling id and an ongoing-signup flag in app settings before polling starts,
 * while an AUTHENTICATED response completes the login through handleLogin. The inner catch narrows
 * failures, and the outer one turns them into error messages.
 */
package app.login

import com.app.tgtg.R
import com.app.tgtg.model.remote.user.requests.SignUpByEmailRequest
import app.network.ServerBusyException
import app.network.api.ApiClient
import settings.AppSettings2 as AppSettings
import repository.UserRepository as UserService
import auth.UserSource as LoginMethod

suspend fun UserService.signupByEmail(
    callback: UserService.Callback,
    signUpByEmailRequest: SignUpByEmailRequest,
) {
    try {
        try {
            // The shared client is created on first use, so later calls reuse the same instance.
            if (ApiClient.instance == null) {
                ApiClient.instance = ApiClient(true, true)
            }
            val response = ApiClient.instance!!.apiService.signUpByEmail(signUpByEmailRequest)
            // Any state other than these two produces no callback at all.
            when (response.state) {
                "WAIT" -> {
                    // Polling status ongoing: save pollingId to prefs, notify callback
                    val pollingId = response.pollingId ?: return
                    AppSettings.appsettings.edit().putString("currentPollingId", pollingId).apply()
                    // A null email returns after the polling id is already saved, so the ongoing
                    // flag and the callback are skipped.
                    val email = signUpByEmailRequest.email ?: return
                    AppSettings.appsettings.edit().putBoolean("emailSignupOngoing", true).apply()
                    callback.onPollingStarted(pollingId, email)
                }

                "AUTHENTICATED" -> {
                    // Directly logged in
                    val loginResponse = response.loginResponse ?: return
                    // When handleLogin returns false, an error is reported.
                    if (handleLogin(loginResponse)) {
                        callback.onLoggedIn(LoginMethod.EMAIL_USER, "None")
                    } else {
                        callback.showEmailSignupError(R.string.generic_err_undefined_error)
                    }
                }
            }
        } catch (e: Throwable) {
            // Failures that map to a server-busy error are rethrown as such
            throw ServerBusyException.from(e) ?: UserService.ServiceErrorException.from(e) ?: e
        }
    } catch (_: ServerBusyException) {
        // A busy server gets the same undefined-error message as a failed login.
        callback.showEmailSignupError(R.string.generic_err_undefined_error)
    } catch (e: UserService.ServiceErrorException) {
        callback.showEmailSignupError(e.errorMessage)
    } catch (e: Throwable) {
        // Anything the inner catch does not map is reported as a connection problem.
        callback.showEmailSignupError(R.string.generic_error_unable_to_connect_to_internet_please_try_again_later)
    }
}
