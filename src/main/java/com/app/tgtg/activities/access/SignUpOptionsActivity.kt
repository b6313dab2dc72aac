/*
 * Shows the sign-up and log-in choices and passes each one on. The e-mail button asks the view
 * model to navigate. The Facebook and Google handlers report their results to the view model,
 * which answers through events and error. Google's sign-in runs as an activity for result under
 * RC_GOOGLE_SIGN_IN, and every other result goes to the Facebook callback manager.
 */
package com.app.tgtg.activities.access

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.callbacks.HiltComponentActivity
import app.callbacks.MultiTaskCallback
import app.login.FacebookLoginHandler
import app.login.GoogleLoginHandler
import app.observers.ObserverDispatcher
import com.app.tgtg.R
import com.facebook.login.widget.LoginButton
import core.LocationManager

/** The sign-up and log-in options screen; the activity component sets its fields. */
class SignUpOptionsActivity : HiltComponentActivity() {
    lateinit var locationManager: LocationManager
    lateinit var eventTrackingManager: analytics.Analytics

    val viewModel: SignUpOptionsViewModel by lazy { ViewModelProvider(this).get(SignUpOptionsViewModel::class.java) }

    private var googleLogin: GoogleLoginHandler? = null

    lateinit var binding: databinding.SignUpOptionsBinding

    private lateinit var facebookLogin: FacebookLoginHandler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sign_up_options_activity)
        binding = databinding.SignUpOptionsBinding(window.decorView)
        addDisposable(marginEmitter.subscribe(MultiTaskCallback(this, 0)::accept))
        viewModel.events.observe(this, ObserverDispatcher(this, 1))
        viewModel.error.observe(this) { findViewById<TextView>(R.id.tvError).setText(it) }
        findViewById<View>(R.id.btnEmail).setOnClickListener { viewModel.openEmailAccess() }
        // The view model is Facebook's listener, so its success and failure reach the view model
        // directly.
        facebookLogin = FacebookLoginHandler(findViewById<LoginButton>(R.id.btnFacebook)).also { it.listener = viewModel }
        findViewById<View>(R.id.btnGoogle).setOnClickListener {
            // The Google handler is made on the first tap and reused, so later taps and the result
            // below share one client and listener.
            val handler = googleLogin ?: GoogleLoginHandler(this).also { it.listener = viewModel }
            googleLogin = handler
            startActivityForResult(handler.signInClient.signInIntent, RC_GOOGLE_SIGN_IN)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the Google request code is checked; any other result goes to the Facebook SDK's
        // callback manager.
        if (requestCode == RC_GOOGLE_SIGN_IN) googleLogin?.handleSignInResult(data)
        else facebookLogin.callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        const val RC_GOOGLE_SIGN_IN = 9001
    }
}
