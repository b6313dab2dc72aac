/*
 * Click handler for an error view that asks for fine-location permission from the view's activity
 * and then records in settings that the request was made.
 */
package app.ui

import android.app.Activity
import android.view.View
import androidx.core.app.ActivityCompat
import com.app.tgtg.customview.GenericErrorView
import settings.AppSettings2

class LocationPermissionClick(private val errorView: GenericErrorView) : (View) -> Unit {
    override fun invoke(view: View) {
        val activity = dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(errorView.context) as Activity
        // Request code 201 is what the activity receives in its permission-result callback.
        ActivityCompat.requestPermissions(activity,
            arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION),
            201)
        AppSettings2.setLocationPermissionRequested(true)
    }

}
