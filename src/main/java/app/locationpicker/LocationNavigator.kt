package app.locationpicker

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.app.tgtg.activities.main.MainActivity

/** Where the location picker goes: on to the main screen (onboarding), back with a refresh, or to the device's settings. */
class LocationNavigator(private val activity: Activity) {
    fun openMainScreen() {
        activity.startActivity(Intent(activity, MainActivity::class.java))
        activity.finish()
    }

    /** Back to the screen that opened the picker (request code 1212), which reloads for the new location. */
    fun finishWithRefresh() {
        activity.setResult(Activity.RESULT_OK, Intent().putExtra("refresh", true))
        activity.finish()
    }

    fun openLocationSettings() = activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))

    fun openAppSettings() = activity.startActivity(
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
    )
}
