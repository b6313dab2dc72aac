package app.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import com.app.tgtg.customview.GenericErrorView
import dagger.hilt.android.internal.managers.FragmentComponentManager

/** The positive action of the go-to-settings popup: opens the app's settings, where the location permission is changed, and hides the error. */
class RemoveLocationPermission(private val errorView: GenericErrorView) : () -> Unit {
    override fun invoke() {
        val activity = FragmentComponentManager.findActivity(errorView.context) as Activity
        activity.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null)))
        errorView.visibility = View.GONE
    }
}
