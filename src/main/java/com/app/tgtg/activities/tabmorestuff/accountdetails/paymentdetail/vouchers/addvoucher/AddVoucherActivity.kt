package com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers.addvoucher

import android.os.Bundle
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import app.callbacks2.CallbackDispatcher
import app.callbacks2.DispatchRunnable
import app.main.ViewActionConsumer
import app.network.api.ApiClient
import com.app.tgtg.model.remote.voucher.request.AddVoucherRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import session.UserSession
import android.view.View
import android.widget.TextView
import app.activity.BaseActivity
import com.app.tgtg.R

/** Adds a voucher from the code the user types in. */
class AddVoucherActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_voucher)
        val code = findViewById<EditText>(R.id.textField)
        // Any edit hides the error; the field takes the focus with the keyboard.
        code.doAfterTextChanged { ViewActionConsumer(this, 6).accept(it) }
        code.post(DispatchRunnable(this, 6))
        findViewById<View>(R.id.btnAddVoucher).setOnClickListener { addVoucher(code.text.toString().trim()) }
    }

    /** Sends the code; the answer (added, expired, not valid ...) goes to CallbackDispatcher kind 11. */
    fun addVoucher(activationCode: String) {
        if (activationCode.isEmpty()) return showError(R.string.voucher_add_error_invalid_voucher)
        val client = ApiClient.instance ?: ApiClient(true, true).also { ApiClient.instance = it }
        addDisposable(client.apiService.addVoucher(AddVoucherRequest(UserSession.instance.currentUser.userId, activationCode))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CallbackDispatcher(this, 11)) { showError(R.string.generic_error_servers_are_busy) })
    }

    /** Shows the message under the code field; the next edit of the code hides it. */
    fun showError(message: Int) {
        val error = findViewById<TextView>(R.id.tvError)
        error.setText(message)
        error.visibility = View.VISIBLE
    }
}
