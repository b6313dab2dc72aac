package com.app.tgtg.activities.postpurchase.emailexplanation

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import app.activity.BaseActivity
import app.di.SingletonComponent
import com.app.tgtg.MainApplication
import com.app.tgtg.R
import com.app.tgtg.model.remote.order.request.OrderConfirmedEmailRequest
import kotlinx.coroutines.launch
import postpurchase.PostPurchaseNavigation

/**
 * After a purchase: explains that the order confirmation goes by email and sends it to the address
 * the user enters, then goes on to the next of its DESTINATIONS. Extras: DESTINATIONS, RECEIPT_ID, STORE_NAME.
 */
class EmailExplanationActivity : BaseActivity() {
    private lateinit var sendButton: Button
    private lateinit var progress: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_email_explanation)
        val receiptId = intent.getStringExtra("RECEIPT_ID") ?: ""
        findViewById<TextView>(R.id.storeName).text = intent.getStringExtra("STORE_NAME")
        val email = findViewById<EditText>(R.id.email)
        sendButton = findViewById(R.id.btnSend)
        progress = findViewById(R.id.progressView)
        sendButton.setOnClickListener {
            setLoading(true)
            launch {
                try {
                    ((application as MainApplication).generatedComponent() as SingletonComponent).userRepositoryProvider.get().api.sendOrderConfirmedEmail(receiptId, OrderConfirmedEmailRequest(email.text.toString()))
                    PostPurchaseNavigation.showNextAfter(this@EmailExplanationActivity, "EMAIL_EXPLANATION")
                } catch (e: Exception) {
                    Toast.makeText(this@EmailExplanationActivity, R.string.generic_err_undefined_error, Toast.LENGTH_SHORT).show()
                } finally {
                    setLoading(false)
                }
            }
        }
    }

    /** Shows the progress and blocks the send button while the email is sent. */
    fun setLoading(loading: Boolean) {
        progress.visibility = if (loading) View.VISIBLE else View.GONE
        sendButton.isEnabled = !loading
    }
}
