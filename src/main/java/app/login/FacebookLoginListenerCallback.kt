package app.login

import com.facebook.FacebookException
import com.facebook.GraphRequest
import org.json.JSONObject

/**
 * Answers the Graph "me" request of a Facebook log-in: the account's name, split into first and last
 * name, and e-mail go to the handler's listener; an answer without an e-mail is an error.
 */
class FacebookLoginListenerCallback(val handler: FacebookLoginHandler, val token: String) : GraphRequest.GraphJSONObjectCallback {
    override fun onCompleted(json: JSONObject?, response: Any?) {
        val email = json?.optString("email").orEmpty()
        if (email.isEmpty()) {
            handler.listener?.onError(FacebookException("The Facebook account gave no e-mail address"))
            return
        }
        val name = json?.optString("name").orEmpty().trim()
        handler.listener?.onSuccess2(name.substringBefore(' '), name.substringAfter(' ', ""), email)
    }
}
