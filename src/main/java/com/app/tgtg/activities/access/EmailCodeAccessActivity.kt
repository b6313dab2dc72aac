/*
 * Waits for the e-mail log-in to finish, either through polling with the id passed in or through a
 * typed code. The view model gets the address and the device's Android ID before anything can
 * submit or poll. A success stops polling and completes the sign-up or log-in through the auth
 * flow. An error shows its message and clears the field.
 */
package com.app.tgtg.activities.access

import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.activity.BaseActivity
import app.callbacks.EmailCodeSubmitListener
import android.widget.TextView
import auth.AuthFlow
import auth.UserSource
import com.adyen.checkout.issuerlist.a_2
import com.app.tgtg.R
import com.app.tgtg.services.user.AuthPolling
import com.google.android.material.textfield.TextInputEditText

/**
 * The e-mail code screen: waits for the log-in link of the e-mail to be opened, or takes the code
 * from the e-mail. Started with the extras "email" and "pollingId".
 */
class EmailCodeAccessActivity : BaseActivity() {

    val viewModel: EmailCodeAccessViewModel by lazy { ViewModelProvider(this).get(EmailCodeAccessViewModel::class.java) }

    val authFlow: AuthFlow by lazy { AuthFlow(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_email_code_access)
        viewModel.email = intent.getStringExtra("email")
        // The device id is read before the listeners and the polling below, which pass it on to
        // the server.
        viewModel.deviceId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)

        val input = findCachedViewById(R.id.codeInput) as TextInputEditText
        input.setOnEditorActionListener(EmailCodeSubmitListener(this, input))

        AuthPolling.state.observe(this, a_2(this, 1))
        viewModel.signedIn.observe(this) { signUp ->
            AuthPolling.stop()
            if (signUp) authFlow.completeSignup(UserSource.EMAIL_USER, "Code") else authFlow.completeLogin(UserSource.EMAIL_USER, "Code")
        }
        viewModel.error.observe(this) {
            findCachedViewById(R.id.loading).visibility = View.GONE
            (findCachedViewById(R.id.tvCodeError) as TextView).setText(it)
            // Emptying the field lets the user type the code again from scratch after a rejected
            // one.
            input.text = null
        }
        val pollingId = intent.getStringExtra("pollingId")
        // Without a polling id, only a typed code can finish the log-in.
        if (pollingId != null) {
            AuthPolling.start(viewModel.email, pollingId, viewModel.deviceId)
        }
    }

    override fun onDestroy() {
        // Polling stops when the screen goes, whether or not the log-in finished.
        AuthPolling.stop()
        super.onDestroy()
    }

    fun findCachedViewById(id: Int): View = findViewById(id)
}
