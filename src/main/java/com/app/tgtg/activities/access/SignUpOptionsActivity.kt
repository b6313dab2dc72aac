package com.app.tgtg.activities.access

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.callbacks.HiltComponentActivity
import app.observers.ObserverDispatcher
import com.app.tgtg.R
import core.LocationManager

/** The sign-up and log-in options screen; the activity component sets its fields. */
class SignUpOptionsActivity : HiltComponentActivity() {
    lateinit var locationManager: LocationManager
    lateinit var eventTrackingManager: analytics.Analytics

    val viewModel: SignUpOptionsViewModel by lazy { ViewModelProvider(this).get(SignUpOptionsViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sign_up_options_activity)
        viewModel.events.observe(this, ObserverDispatcher(this, 1))
        findViewById<View>(R.id.btnEmail).setOnClickListener { viewModel.openEmailAccess() }
    }
}
