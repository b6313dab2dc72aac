package com.app.tgtg.activities.access

import app.activity.BaseActivity
import core.LocationManager

/** The sign-up and log-in options screen; the activity component sets its fields. */
class SignUpOptionsActivity : BaseActivity() {
    lateinit var locationManager: LocationManager
    lateinit var eventTrackingManager: analytics.Analytics
}
