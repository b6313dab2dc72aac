/*
 * Sends an email authentication request through the shared ApiClient and turns the returned state
 * into one UserCallback call. TERMS asks for the terms, WAIT stores the polling id in the app
 * settings and starts polling, and PARTNER hands over the partner URL. Every failure ends in
 * either onTooManyRequests or onError(null).
 */
package app.login

import android.util.Log
import androidx.core.content.edit
import app.network.api.ApiClient
import com.app.tgtg.model.remote.user.requests.EmailAuthenticateRequest
import errors.ApiException
import settings.AppSettings2 as AppPreferences
import repository.UserRepository as UserService

suspend fun authByEmailContinuation(
    callback: UserService.UserCallback,
    r: EmailAuthenticateRequest){
    try {
        try {
            // The shared client is created on first use, with authorization and refresh turned on,
            // and later calls reuse it.
            if (ApiClient.instance == null)
                ApiClient.instance = ApiClient(
                    withAuthorization = true,
                    withRefresh = true
                )

            val authResponse = ApiClient.instance!!.apiService.authByEmail(r)

            Log.d("UserService", "authResponse.state: ${authResponse.state}")
            // A state other than these three returns without calling the callback. So does a
            // missing pollingId, partnerUrl or request email.
            when (authResponse.state) {
                "TERMS" -> {
                    callback.onTermsRequired()
                    return
                }
                "WAIT" -> {
                    val pollingId = authResponse.pollingId ?:  return

                    // Salva il pollingId corrente nelle impostazioni
                    AppPreferences.appsettings.edit { putString("currentPollingId", pollingId)}

                    // The polling id is saved before the email is checked, so a request without an
                    // email still leaves it stored.
                    val email = r.email ?: return
                    callback.onPollingStarted(
                        pollingId = pollingId,
                        email = email
                    )
                    return
                }
                "PARTNER" -> {
                    val url =  authResponse.partnerUrl ?: return
                    val email = r.email ?: return
                    callback.onPartnerLogin(
                        url = url,
                        email = email)
                    return
                }
            }
        } catch (t: Throwable) {
            // Converte l'errore in ApiException quando possibile
            throw ApiException.from(t) ?: t
        }
    }
    catch (e: ApiException) {
        // Of the API error codes, only TOO_MANY_REQUESTS has its own callback; the rest report an error.
        when (e.code) {
            "TOO_MANY_REQUESTS" -> {
                callback.onTooManyRequests()
            }
            else -> {
                callback.onError(null)
            }
        }
    }
    catch (e: Exception) {
        // Any other Exception ends here, including one that ApiException.from did not convert. A
        // Throwable that is not an Exception and is not converted still propagates out of the
        // function.
        callback.onError(null)
    }
}
