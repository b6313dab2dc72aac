package app.login

import com.app.tgtg.R
import com.app.tgtg.model.remote.user.requests.SignUpByThirdPartyRequest
import app.network.ServerBusyException
import app.network.api.ApiClient
import auth.UserSource as LoginMethod
import repository.UserRepository as UserService

suspend fun UserService.signUpByThirdParty(
    callback: UserService.Callback,
    signupRequest: SignUpByThirdPartyRequest
) {
    // The inner block turns failures that map to server-busy into ServerBusyException (and refusals into ServiceErrorException). This
    // outer block maps each kind to a message, so ServerBusyException must be caught before
    // Throwable.
    try {
        try {
            if (ApiClient.instance == null) {
                ApiClient.instance = ApiClient(true, true)
            }
            val response = ApiClient.instance!!.apiService.signUpByThirdParty(signupRequest)
            // When handleLogin returns false, an error is reported.
            if (handleLogin(response)) {
                // Any provider other than "FACEBOOK" is reported as a Google login.
                val loginUserType =
                    if (signupRequest.provider == "FACEBOOK") LoginMethod.FACEBOOK_USER else LoginMethod.GOOGLE_USER
                callback.onLoggedIn(loginUserType, "None")
            } else {
                callback.showError(R.string.generic_err_undefined_error)
            }
        } catch (e: Throwable) {
            // Failures that map to a server-busy error are rethrown as such
            throw ServerBusyException.from(e) ?: UserService.ServiceErrorException.from(e) ?: e
        }
    } catch (_: ServerBusyException) {
        callback.showError(R.string.generic_error_servers_are_busy)
    } catch (e: UserService.ServiceErrorException) {
        callback.showError(e.errorMessage)
    } catch (e: Throwable) {
        callback.showError(R.string.generic_error_unable_to_connect_to_internet_please_try_again_later)
    }
}
