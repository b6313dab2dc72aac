package com.app.tgtg.activities.access

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.activity.BaseActivity
import app.callbacks.ViewModelResultObserver
import com.app.tgtg.R

/**
 * The step where the user enters an e-mail address: a known address gets a log-in e-mail, an
 * unknown one goes on to the terms step, which signs up.
 */
class EmailAccessActivity : BaseActivity() {

    val viewModel: EmailAccessViewModel by lazy { ViewModelProvider(this).get(EmailAccessViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_email_access)
        val email = findCachedViewById(R.id.etEmail) as TextView
        val error = findCachedViewById(R.id.tvError) as TextView
        viewModel.navigation.observe(this, ViewModelResultObserver(this, 0))
        viewModel.error.observe(this) {
            findCachedViewById(R.id.loading).visibility = View.GONE
            error.setText(it)
        }
        findCachedViewById(R.id.btnContinue).setOnClickListener { submit(email.text.toString()) }
    }

    private fun submit(email: String) {
        (findCachedViewById(R.id.tvError) as TextView).text = null
        findCachedViewById(R.id.loading).visibility = View.VISIBLE
        viewModel.authenticate(email)
    }

    fun findCachedViewById(id: Int): View = findViewById(id)
}
