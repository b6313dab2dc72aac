package com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers.addvoucher

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.activity.BaseActivity
import com.app.tgtg.R

/** Adds a voucher from the code the user types in. */
class AddVoucherActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_voucher)
    }

    /** Shows the message under the code field; the next edit of the code hides it. */
    fun showError(message: Int) {
        val error = findViewById<TextView>(R.id.tvError)
        error.setText(message)
        error.visibility = View.VISIBLE
    }
}
