package com.app.tgtg.activities.access.landing

import android.os.Bundle
import app.landing.LandingFragment
import com.app.tgtg.R
import core.LocationManager

/** The landing screen shown to signed-out users; it hosts [LandingFragment]. */
class LandingActivity : InjectableLandingActivity() {

    /** Set by the activity component. */
    lateinit var locationManager: LocationManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.landing_activity)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.landingContainer, LandingFragment()).commit()
        }
    }
}
