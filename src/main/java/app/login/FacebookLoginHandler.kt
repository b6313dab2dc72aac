/*
 * Wires a Facebook LoginButton to a FacebookLoginListener. The constructor picks the app id from
 * the server's production flag and writes several static SDK fields. It asks for the email and
 * public_profile permissions and registers a callback in callbackManager under the Login request
 * code. On success a GraphRequest is sent with a FacebookLoginListenerCallback holding this
 * handler and the token, while cancel and error go straight to the listener.
 */
package app.login

import android.os.Bundle
import android.util.Log
import app.network.api.ApiClient
import com.app.tgtg.model.remote.Server
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.widget.LoginButton
import jb.e_2
import jb.l0_2
import sb.m_2
import sb.n_2
import sb.o_2
import va.i0_2
import va.i_2
import va.l_2
import va.r_2

/**
 * Handler per il login con Facebook tramite LoginButton
 */
class FacebookLoginHandler(val loginButton: LoginButton) {

    var callbackManager: i_2
    /**
     * May stay null. Cancel and error events that arrive while it is null are dropped, because
     * they are forwarded with a safe call.
     */
    var listener: FacebookLoginListener? = null

    interface FacebookLoginListener {
        fun onSuccess2(
            firstName: String,
            lastName: String,
            email: String
        )

        fun onCancel2()
        fun onError(error: FacebookException)
    }

    init {
        // Sceglie l'app id Facebook in base all'ambiente del server
        if (ApiClient.server == null)
            ApiClient.server = Server()

        val facebookToken =
            if (ApiClient.server!!.production) {
                "FACEBOOK_APP_ID_PRODUCTION"
            } else {
                "FACEBOOK_APP_ID_STAGING"
            }
        //Setup Facebook Api
        l0_2.d(facebookToken, "applicationId")
        r_2.d = facebookToken

        // The block runs only when ob.a_2.b returns false for i0_2. Any Throwable inside it is
        // passed to ob.a_2.a instead of leaving the constructor.
        if (!ob.a_2.b(i0_2::class.java)) {
            try {
                val applicationContext = i0_2.d
                applicationContext.c = java.lang.Boolean.TRUE
                applicationContext.d = System.currentTimeMillis()

                if (i0_2.b.get()) {
                    i0_2.a.j(applicationContext)
                } else {
                    i0_2.a.d()
                }
            } catch (e: Throwable) {
                ob.a_2.a(e, i0_2::class.java)
            }
        }
        r_2.t = true
        r_2.t = true

        // Create callback manager
        callbackManager = e_2()

        // Configure login button
        loginButton.setPermissions(listOf("email", "public_profile"))

        // Chiude l'eventuale sessione Facebook precedente
        n_2.j.a().d()

        val facebookCallback = object : l_2<o_2> {
            override fun onSuccess(o: o_2) {
                val result = o.a
                // The e of the login result is handed to FacebookLoginListenerCallback as tokenFb,
                // together with this handler.
                val tokenFb = result.e

                val graphFrequest = GraphRequest.j.i(
                    result,
                    FacebookLoginListenerCallback(
                        this@FacebookLoginHandler,
                        tokenFb
                    )
                )

                // Only the name and email fields are requested, and the bundle is stored on the
                // request before d() is called on it.
                val parameters = Bundle()
                parameters.putString("fields", "name,email")

                graphFrequest.d = parameters
                graphFrequest.d()
            }

            override fun onCancel() {
                listener?.onCancel2()
            }

            override fun a(e: FacebookException) {
                listener?.onError(e)
            }
        }

        // Registra il callback sul LoginManager del pulsante
        val loginManager = loginButton.getLoginManager()
        val r = callbackManager
        // callbackManager was set to e_2() above, so this check passes in the constructor. The
        // callback is then stored in its map a under the Login request code.
        if (r !is e_2) {
            throw FacebookException("Unexpected CallbackManager, please use the provided Factory.")
        }
        var code = e_2.c_2.Login.a()
        val manager = loginManager
        val callback = m_2(
            manager,
            facebookCallback,
        )
        r.a.put(code, callback)
        // Only the first callback manager given to a button is kept in N. A second handler built
        // for the same button logs a warning, and its manager is not stored there.
        if (loginButton.N == null) {
            loginButton.N = callbackManager
        } else if (loginButton.N !== callbackManager) {
            Log.w(
                LoginButton.O,
                "You're registering a callback on the one Facebook login button "
                        + "with two different callback managers. It's "
                        + "almost wrong and may cause unexpected results. "
                        + "Only the first callback manager will be used "
                        + "for handling activity result with androidx."
            )
        }

    }

}
