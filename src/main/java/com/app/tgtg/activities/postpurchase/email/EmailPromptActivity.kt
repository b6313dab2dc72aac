package com.app.tgtg.activities.postpurchase.email

import android.os.Bundle
import app.activity.BaseActivity
import com.app.tgtg.R

/**
 * After a purchase: asks for the e-mail address that the order confirmation goes to. Extras:
 * DESTINATIONS, RECEIPT_ID, STORE_NAME. Thin: the post-purchase prompts job fills it.
 */
class EmailPromptActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_email_explanation)
    }
}
