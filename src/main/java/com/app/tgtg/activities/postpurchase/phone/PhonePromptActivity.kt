package com.app.tgtg.activities.postpurchase.phone

import android.os.Bundle
import app.activity.BaseActivity
import com.app.tgtg.R

/**
 * After a purchase: asks for the user's phone number. Extras: DESTINATIONS, RECEIPT_ID,
 * STORE_NAME. Thin: the post-purchase prompts job fills it.
 */
class PhonePromptActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.post_purchase_phone_prompt_view)
    }
}
