package com.app.tgtg.activities.postpurchase.success.donation

import android.os.Bundle
import android.view.View
import app.activity.BaseActivity
import app.checkout.callbacks.DeferredActionRunnable
import com.app.tgtg.R

/** After a donation: a thank-you screen whose animation starts once the screen is laid out. */
class DonationSuccessActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.donation_success_view)
        findViewById<View>(R.id.animation).post(DeferredActionRunnable(this, 4))
    }

    /** The view of the content with the given id, or null. */
    fun findView(id: Int): View? = findViewById(id)
}
