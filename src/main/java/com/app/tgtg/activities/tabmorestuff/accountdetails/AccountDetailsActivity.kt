/*
 * Opens the user's profile or payment methods with a slide in from the right, and slides the other
 * way when the back key closes it.
 */
package com.app.tgtg.activities.tabmorestuff.accountdetails

import android.content.Intent
import android.os.Bundle
import app.activity.BaseActivity
import app.checkout.callbacks.ClickDispatcher2
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.PaymentDetailActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.ProfileActivity

/** The account screen: leads to the user's profile and payment methods. */
class AccountDetailsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.account_details_view)
        findViewById<android.view.View>(R.id.backButton).setOnClickListener(ClickDispatcher2(this, 5))
        findViewById<android.view.View>(R.id.tvProfile).setOnClickListener { open(ProfileActivity::class.java) }
        findViewById<android.view.View>(R.id.tvPaymentMethods).setOnClickListener { open(PaymentDetailActivity::class.java) }
    }

    /**
     * The transition has to follow startActivity directly so that it applies to this opening. Both
     * targets use the same pair.
     */
    private fun open(screen: Class<*>) {
        startActivity(Intent(this, screen))
        overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
    }

    /**
     * Runs after the default handling has finished the activity, so the reversed slide applies to
     * its closing.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.slide_in_from_left_to_right, R.anim.slide_out_from_left_to_right)
    }
}
