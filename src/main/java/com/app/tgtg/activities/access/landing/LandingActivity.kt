package com.app.tgtg.activities.access.landing

import android.content.Intent
import android.os.Bundle
import app.callbacks.OnboardingViewModel
import app.landing.LandingFragment
import com.app.tgtg.R
import com.app.tgtg.activities.access.onboarding.OnboardingActivity
import core.LocationManager
import settings.AppSettings2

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
        if (savedInstanceState == null && !AppSettings2.settings.getBoolean(OnboardingViewModel.ONBOARDING_SEEN, false)) {
            // A new user sees the onboarding pages first; closing them leaves this screen.
            startActivity(Intent(this, OnboardingActivity::class.java))
        }
        // The launcher opens this screen once the startup answer is in: a message it brought shows now.
        showListeningError()
    }
}
