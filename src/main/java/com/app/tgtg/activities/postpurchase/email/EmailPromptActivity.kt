/*
 * Checks the typed address against Android's e-mail pattern, then saves it into a copy of the
 * current user through the repository in a coroutine. On success the post-purchase flow moves on
 * past this screen; on failure the field shows an error.
 */
package com.app.tgtg.activities.postpurchase.email

import android.os.Bundle
import android.util.Patterns
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.activity.BaseActivity
import app.di.SingletonComponent
import app.orderview.RepositoryResult
import com.app.tgtg.MainApplication
import com.app.tgtg.R
import kotlinx.coroutines.launch
import postpurchase.PostPurchaseNavigation
import repository.UserRepository

/**
 * After a purchase: asks for the e-mail address the user's account lacks and saves it. Extras:
 * DESTINATIONS, RECEIPT_ID, STORE_NAME.
 */
class EmailPromptActivity : BaseActivity() {
    /**
     * Taken from the app's singleton component on first use, not injected.
     */
    private val repository: UserRepository by lazy {
        ((application as MainApplication).generatedComponent() as SingletonComponent).userRepositoryProvider.get()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_email_explanation)
        findViewById<TextView>(R.id.storeName).text = intent.getStringExtra("STORE_NAME")
        val email = findViewById<EditText>(R.id.email)
        val send = findViewById<View>(R.id.btnSend)
        send.setOnClickListener {
            // Surrounding spaces are trimmed before both the check and the save.
            val address = email.text.toString().trim()
            if (!Patterns.EMAIL_ADDRESS.matcher(address).matches()) {
                email.error = getString(R.string.email_prompt_error_invalid_email)
                return@setOnClickListener
            }
            // The button stays disabled while the update runs, which blocks repeated sends, and is
            // enabled again whatever the result.
            send.isEnabled = false
            launch {
                val result = repository.updateUser(repository.currentUser().copy(email = address))
                send.isEnabled = true
                if (result.status == RepositoryResult.Status.SUCCESS) PostPurchaseNavigation.showNextAfter(this@EmailPromptActivity, "EmailPromptActivity")
                else email.error = getString(R.string.generic_err_undefined_error)
            }
        }
    }
}
