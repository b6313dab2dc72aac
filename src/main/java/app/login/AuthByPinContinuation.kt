/*
 * Completes email login with the PIN the user typed. It sends the email, PIN and device id through
 * the shared ApiClient and retries once after a token refresh when the server answers 401. It then
 * passes the LoginResponse to handleLoginResponse, which saves it through the UserRepository and
 * picks signup or login success from a flag in the app settings. Every failure reports the email
 * code error string.
 */
package app.login

import auth.UserSource as LoginType
import androidx.core.content.edit
import app.network.api.ApiClient
import com.app.tgtg.R
import com.app.tgtg.model.remote.user.requests.AuthByRequestPinRequest
import com.app.tgtg.model.remote.user.response.LoginResponse
import auth.TokenRefresher
import app.network.matchCode as isHttpError
import settings.AppSettings2 as AppPreferences
import session.UserSession
import repository.UserRepository as UserService
import java.net.HttpURLConnection

suspend fun authByPinContinuation(
    userService: UserService,
    callback: UserService.UserCallback,
    email: String,
    pin: String,
    deviceID: String
) {
    // Stato iniziale: email utente
    val type = LoginType.EMAIL_USER

    try {
        // This is awaited before the request is built, so the first call goes out only after it
        // returns; a failure here is reported like any other.
        TokenRefresher.awaitPendingRefresh()

        val r = AuthByRequestPinRequest(
            email = email,
            requestPin = pin,
            deviceId = deviceID
        )

        val loginResponse = try {
            // 🎯 Prima chiamata con client singleton
            if (ApiClient.instance == null) {
                ApiClient.instance = ApiClient(
                    withAuthorization = true,
                    withRefresh = true
                )
            }

            ApiClient.instance!!.apiService
                .authByRequestPin(r)
        } catch (e: Exception) {
            when {
                // Only a 401 leads to a retry. refreshToken is called, and when it returns true
                // the same request r is sent once more, with the client rebuilt if it is null. A
                // false result rethrows the original error, and so does any other status or
                // exception. A failing retry is not retried again.
                e.isHttpError(HttpURLConnection.HTTP_UNAUTHORIZED) -> {
                    // 🔄 Retry dopo il refresh del token
                    val success = TokenRefresher.refreshToken()

                    when {
                        success -> {
                            if (ApiClient.instance == null) {
                                ApiClient.instance = ApiClient(
                                    withAuthorization = true,
                                    withRefresh = true
                                )
                            }
                            ApiClient.instance!!.apiService
                                .authByRequestPin(r)
                        }
                        else -> {
                            throw e
                        }
                    }
                }

                else -> {
                    throw e
                }
            }
        }

        handleLoginResponse(userService, callback, loginResponse, type)
    } catch (e: Exception) {

        // Failures from the first call, the refresh or the retry all report the same string
        // resource.
        callback.onError(R.string.email_login_code_error)
    }
}

private fun handleLoginResponse(
    userService: UserService,
    callback: UserService.UserCallback,
    response: LoginResponse,
    type: LoginType
) {
    // The email is marked verified before the save is attempted, so it stays set even when
    // saveLoginResponse returns false.
    UserSession.instance.setUserEmailVerified(true)
    when {
        // When saving fails, the email code error is reported.
        userService.saveLoginResponse(response) -> {
            val isEmailSignup = AppPreferences.appsettings.getBoolean("emailSignupOngoing", false)

            when {
                isEmailSignup -> {
                    // The flag is cleared before the callback, so a later PIN login is reported as
                    // a login. A missing flag counts as false.
                    AppPreferences.appsettings.edit { putBoolean("emailSignupOngoing", false) }

                    callback.onSignupSuccess(
                        type = type,
                        context = "Code"
                    )
                }
                else -> {
                    callback.onLoginSuccess(
                        type = type,
                        context = "Code"
                    )
                }
            }
        }
        else -> {
            callback.onError(R.string.email_login_code_error)
        }

    }
}
