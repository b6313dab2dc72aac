package com.app.tgtg.activities.locationpicker

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.Toast
import app.activity.BaseActivity
import com.app.tgtg.R
import com.app.tgtg.activities.main.MainActivity
import core.LocationManager
import kotlinx.coroutines.launch
import settings.AppSettings2

/**
 * Lets the user search around the device's location. During onboarding (extra IS_ONBOARDING) it
 * then opens the main screen; otherwise it returns RESULT_OK with "refresh" set.
 */
class LocationPickerActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_location_picker)
        val onboarding = intent.getBooleanExtra("IS_ONBOARDING", false)
        findViewById<Button>(R.id.btnUseMyLocation).setOnClickListener {
            launch {
                val location = try {
                    LocationManager.getInstance(this@LocationPickerActivity).getUserLatLng()
                } catch (e: SecurityException) {
                    null
                }
                if (location == null || (location.latitude == 0.0 && location.longitude == 0.0)) {
                    Toast.makeText(this@LocationPickerActivity, R.string.location_picker_no_location, Toast.LENGTH_SHORT).show()
                    return@launch
                }
                AppSettings2.saveLatitude(location.latitude, location.longitude)
                AppSettings2.saveLocation("Your location")
                if (onboarding) {
                    startActivity(Intent(this@LocationPickerActivity, MainActivity::class.java))
                } else {
                    setResult(Activity.RESULT_OK, Intent().putExtra("refresh", true))
                }
                finish()
            }
        }
    }
}
