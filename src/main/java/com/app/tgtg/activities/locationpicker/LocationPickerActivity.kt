package com.app.tgtg.activities.locationpicker

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import app.activity.BaseActivity
import app.locationpicker.LocationNavigator
import app.locationpicker.LocationPickerModel
import app.locationpicker.LocationPickerPresenter2
import app.map.BasicMapView

/**
 * Where the user picks the location and radius to search around: the device's location, a place
 * found by name, or a point on the map. During onboarding (extra IS_ONBOARDING) it then opens the
 * main screen; otherwise it returns RESULT_OK with "refresh" set.
 */
class LocationPickerActivity : BaseActivity() {
    lateinit var screen: BasicMapView
    lateinit var presenter: LocationPickerPresenter2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        screen = BasicMapView(this)
        presenter = LocationPickerPresenter2(screen, LocationPickerModel(this, this), LocationNavigator(this))
        presenter.setLocationEnabled(intent.getBooleanExtra("IS_ONBOARDING", false))
        setContentView(screen)
        screen.bind(presenter)
    }

    override fun onBackPressed() {
        val sheetShown = screen.isSheetExpanded()
        presenter.hideMarker()
        if (sheetShown && !isFinishing) super.onBackPressed()
    }

    /** The location permission asked for by the picker's error view (request code 201): given, the device's location is the pick. */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 201 && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
            screen.errorView.visibility = View.GONE
            presenter.updateCameraPosition()
        }
    }
}
